/*
 * Holds an ordered place list; RouteActivity receives one through the "route" extra.
 */
package com.cylalio.eztaiwan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteData implements Serializable {
	public List<PlaceData> placeList = new ArrayList<PlaceData>();
}
