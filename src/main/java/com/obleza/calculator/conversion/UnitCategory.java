/*
 * Numbered, named group of conversion units kept in insertion order; UnitRepository fills it and
 * empties category 16 with clearUnits before refilling it.
 */
package com.obleza.calculator.conversion;

import java.util.ArrayList;
import java.util.List;

public class UnitCategory {
    private int id;
    private List<ConversionUnit> units = new ArrayList<>();
    private String name;

    public UnitCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public void clearUnits() {
        this.units.clear();
    }

    public void addUnit(ConversionUnit unit) {
        this.units.add(unit);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the category.
     */
    public List<ConversionUnit> getUnits() {
        return this.units;
    }
}
