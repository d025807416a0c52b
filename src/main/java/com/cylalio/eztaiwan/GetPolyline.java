/*
 * Decodes an encoded polyline string into GeoPoints, where each point is two chunked, sign-folded
 * deltas added to the running latitude and longitude.
 */
package com.cylalio.eztaiwan;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

/**
 * 將服務端所回傳的字元，轉換成圖面上的線條列表
 */
public class GetPolyline {
    
	/**
	 * 將編碼過的路徑字串解碼成圖面上的點
	 * @param encoded 服務端所回傳的字元
	 * @return 圖面上的點圖陣列
	 */
    public ArrayList<GeoPoint> get(String encoded) {

        ArrayList<GeoPoint> poly = new ArrayList<GeoPoint>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives 5 data bits, least significant first; bit 0x20
                // means another chunk follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // An odd result means negative: 3 gives -2, 4 gives 2.
            int dlat = ((result & 1) != 0 ? (result >> 1) ^ (~0) : (result >> 1));
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? (result >> 1) ^ (~0) : (result >> 1));
            lng += dlng;
            // Values are in 1e-5 degrees, rescaled to GeoPoint microdegrees; 2500000 becomes
            // 25000000.
            GeoPoint p = new GeoPoint((int) ((lat / 1E5) * 1E6), (int) ((lng / 1E5) * 1E6));
            poly.add(p);
        }

        return poly;
    }

}
