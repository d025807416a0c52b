/*
 * One leg of a directions route, filled by RouteActivity.url from the legs array of the directions
 * JSON.
 */
package com.cylalio.eztaiwan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteNode implements Serializable{
	public String total_duration;
	/**
	 * Seconds and metres from the JSON "value" fields; RouteActivity sums these for its total row.
	 */
	public double total_duration_value;
	public String total_distance;
	public double total_distance_value;
	public String start_address;
	public String end_address;
	/**
	 * Index 0 is latitude, index 1 longitude.
	 */
	public double[] start_location=new double[2];
	public double[] end_location=new double[2];
	public List<StepNode> stepItem = new ArrayList<StepNode>();
}
