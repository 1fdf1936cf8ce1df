/*
 * Holds one unit's id, its names and a conversion factor, dividing by the factor to reach the base
 * value and multiplying to return.
 */
package com.obleza.helpers;

public class Unit {
	private int id;
	private double unitValue;
	private String name;
	private String abbreviation;
	
	public Unit(int id, double unitValue, String name, String abbreviation) {
		this.id = id;
		this.unitValue = unitValue;
		this.name = name;
		this.abbreviation = abbreviation;
	}

	public int getId() { return id; }
	public String getAbbreviation() { return abbreviation; }
	public String getName() { return name; }
	/**
	 * With a factor of 1000, an input of 5 gives 0.005, and getCalculatedValue(0.005) returns 5.
	 */
	public double getBaseValue(double value) { return value/unitValue; };
	public double getCalculatedValue(double value) { return value*unitValue; }
}
