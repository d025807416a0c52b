/*
 * Serializable stop carried in RouteData's placeList; placeIndex is "start", "end" or empty.
 */
package com.cylalio.eztaiwan;

import java.io.Serializable;

public class PlaceData implements Serializable{
    public double latitude; 	// 緯度
    public double longitude;	// 經度
    public String placeName;	// 地點名稱的字串
    public String placeIndex; 	// 地點種類
}
