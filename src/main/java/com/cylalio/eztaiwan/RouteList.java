/*
 * Serializable holder for a list of RouteNode legs, kept in insertion order.
 */
package com.cylalio.eztaiwan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteList implements Serializable{

	public List<RouteNode> nodeList = new ArrayList<RouteNode>();
}
