/*
 * One unit of a conversion category, whose rate is its size in the category's base unit: toBase
 * multiplies by the rate and fromBase divides by it, so A to B is B.fromBase(A.toBase(x)).
 */
package com.obleza.calculator.conversion;

public class ConversionUnit {
    private int id;
    private String name;
    private double rate;
    private String abbreviation;

    public ConversionUnit(int id, double rate, String name, String abbreviation) {
        this.id = id;
        this.rate = rate;
        this.name = name;
        this.abbreviation = abbreviation;
    }

    /**
     * With rate 1000, fromBase(2500) gives 2.5; a zero rate gives Infinity, or NaN for a zero
     * value.
     */
    public double fromBase(double value) {
        return value / this.rate;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public double toBase(double value) {
        return value * this.rate;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
