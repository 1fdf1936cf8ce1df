package com.obleza.helpers;

import java.util.ArrayList;
import java.util.List;

public class UnitCategory {
	private int id;
	private String name;
	private List<Unit> units = new ArrayList<Unit>();

	public UnitCategory(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public List<Unit> getUnits() { return units; }
	public void addItem(Unit unit) { units.add(unit); }
}
