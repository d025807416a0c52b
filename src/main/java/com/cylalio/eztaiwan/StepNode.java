/*
 * One step of a leg, filled from a "steps" entry of the directions JSON.
 */
package com.cylalio.eztaiwan;

import java.io.Serializable;

public class StepNode implements Serializable {

	public String mode;
	public double[] start=new double[2];
	public double[] end=new double[2];
	/**
	 * Index 0 holds the JSON value, index 1 its display text; poly holds points, then levels.
	 */
	public String[] duration=new String[2];
	public String[] distance=new String[2];
	public String[] poly=new String[2];
	public String instruction;
	public String start_addr;
	public String end_addr;
}
