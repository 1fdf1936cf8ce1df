/*
 * Loads unit categories and their units from two semicolon-separated string-array resources into
 * the public unitCategories list. Categories are read first and units second, because each unit is
 * attached to an already loaded category whose id matches its first field. Display names come from
 * string resources looked up by name at runtime.
 */
package com.obleza.helpers;

import android.app.Activity;
import android.content.res.Resources;

import com.obleza.calculator.R;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class FileHandler {
	public List<UnitCategory> unitCategories = new LinkedList<UnitCategory>();
	
	public FileHandler(Activity activity) {
		try {
			Resources res = activity.getResources();
			String[] unitCategoriesArray = res.getStringArray(R.array.unit_categories);
			
	        for (int i = 0; i < unitCategoriesArray.length; i++) {
	        	// The first token is the numeric category id, so an entry starting with 3; uses
	        	// the string resource named category3.
	        	String[] tokens = unitCategoriesArray[i].split(";");
	        	String categoryNameID = "category" + tokens[0] ;
	        	int id = activity.getResources().getIdentifier(categoryNameID, "string", activity.getPackageName());
	        	String unitNameString = res.getString(id);
	        	
	        	UnitCategory unitCategory = new UnitCategory(Integer.parseInt(tokens[0]), unitNameString);
	            unitCategories.add(unitCategory);
	        }
		}
		catch (Exception e) {
			// Any failure ends the category pass, but categories added before it stay in the list.
			System.out.println(e);
		}
		
		try {
			Resources res = activity.getResources();
			String[] unitCategoriesArray = res.getStringArray(R.array.units);
			
	        for (int i = 0; i < unitCategoriesArray.length; i++) {
	        	// Each entry holds the category id, the unit id and the factor that Unit uses for
	        	// conversion.
	        	String[] tokens = unitCategoriesArray[i].split(";");
	        	int categoryID = Integer.parseInt(tokens[0]);
	        	int unitID = Integer.parseInt(tokens[1]);
	        	double unitValue = Double.parseDouble(tokens[2]);
	        	
	        	int nameID = activity.getResources().getIdentifier("unit" + unitID, "string", activity.getPackageName());
	        	int nameAbbID = activity.getResources().getIdentifier("unitabbreviation" + unitID, "string", activity.getPackageName());
	        	
	        	Unit unit = new Unit(unitID, unitValue, res.getString(nameID), res.getString(nameAbbID));
	        	
	        	ListIterator<UnitCategory> iterator = unitCategories.listIterator();
	        	while (iterator.hasNext()) {
	        		UnitCategory tmpCategory = iterator.next();
	        		// With no break, the unit is added to every category with this id, and it is
	        		// dropped if none matches.
	        		if (tmpCategory.getId() == categoryID)
	        			tmpCategory.addItem(unit);
	        	}
	        }
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
	public List<UnitCategory> getUnitCategories() {
		return unitCategories;
	}
}
