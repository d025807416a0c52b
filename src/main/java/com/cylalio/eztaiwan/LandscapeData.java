/*
 * Plain holder for one KML placemark's name and coordinates, filled through setters and read back
 * through getters; nothing checks the values, and an unset coordinate stays 0.0.
 */
package com.cylalio.eztaiwan;

/**
 * 景點資料：KML中一個Placemark的名稱與座標
 */
public class LandscapeData {
	private String placeName;	// 景點名稱
	private double latitude;	// 緯度
	private double longitude;	// 經度

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
