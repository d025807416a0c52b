package com.cylalio.eztaiwan;

import java.io.Serializable;

public class PlaceData implements Serializable{
    public double latitute; 	// 緯度
    public double longitute;	// 經度
    public String placeName;	// 地點名稱的字串
    /**
     * "start" marks the current location, "end" the destination, and "" any other stop.
     */
    public String placeIndex; 	// 地點種類
}
