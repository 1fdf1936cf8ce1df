/*
 * Builds the converter's categories and units from string-array resources. The constructor reads
 * the category ids and names, then each unit entry as category;id;rate, attaching each unit to the
 * category with that id but skipping category 16. applyStoredRates fills category 16, clearing it
 * first so it can run again after a currency update, and for some unit ids it takes the rate from
 * CurrencyPrefs instead of the resource. Unit names and abbreviations come from string resources
 * looked up by unit id.
 */
package com.obleza.calculator.conversion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.obleza.calculator.MainActivity;
import com.obleza.calculator.R;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class UnitRepository {
    /**
     * Built once in loadUnits; applyStoredRates changes the category objects in place, so a
     * reference to this list stays current.
     */
    public List<UnitCategory> categories;

    public UnitRepository(Activity activity) {
        loadUnits(activity);
    }

    private void loadUnits(Activity activity) {
        this.categories = new LinkedList<>();
        // A failure, such as a missing name resource, ends the category pass and is only printed;
        // categories added before it are kept.
        try {
            Resources res = activity.getResources();
            String[] categoryList = res.getStringArray(R.array.unit_categories);
            for (int i = 0; i < categoryList.length; i++) {
                String catIdStr = categoryList[i];
                // Each entry is a numeric id, e.g. 3, whose display name is the string resource
                // category3.
                String catKeyName = "category" + catIdStr;
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws,
                // ending the pass.
                int catNameResId = activity.getResources().getIdentifier(catKeyName, "string", activity.getPackageName());
                String catName = res.getString(catNameResId);
                UnitCategory category = new UnitCategory(Integer.parseInt(catIdStr), catName);
                this.categories.add(category);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        try {
            Resources res = activity.getResources();
            String[] unitStrings = res.getStringArray(R.array.units);
            for (int i = 0; i < unitStrings.length; i++) {
                // An entry such as 5;40;0.001 gives category 5, unit 40 and rate 0.001.
                String[] unitData = unitStrings[i].split(";");
                int unitCategoryId = Integer.parseInt(unitData[0]);
                int unitId = Integer.parseInt(unitData[1]);
                double unitRate = Double.parseDouble(unitData[2]);
                // Category 16 units are added by applyStoredRates instead.
                if (unitCategoryId != 16) {
                    int unitNameResId = activity.getResources().getIdentifier("unit" + unitId, "string", activity.getPackageName());
                    int unitAbbrResId = activity.getResources().getIdentifier("unitabbreviation" + unitId, "string", activity.getPackageName());
                    ConversionUnit unit = new ConversionUnit(unitId, unitRate, res.getString(unitNameResId), res.getString(unitAbbrResId));
                    ListIterator<UnitCategory> categoryListIterator = this.categories.listIterator();
                    // Every category with the matching id gets the unit; a unit with an unknown
                    // category id is dropped.
                    while (categoryListIterator.hasNext()) {
                        UnitCategory category = categoryListIterator.next();
                        if (category.getId() == unitCategoryId) {
                            category.addUnit(unit);
                        }
                    }
                }
            }
            // Reached only if the whole unit pass succeeded, since an exception jumps straight to
            // the catch.
            applyStoredRates(activity);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public List<UnitCategory> getCategories() {
        return this.categories;
    }

    /**
     * Clears and then refills category 16, so repeated calls replace its units rather than
     * appending them.
     */
    public void applyStoredRates(Activity activity) {
        try {
            ListIterator<UnitCategory> categoryListIterator = this.categories.listIterator();
            while (categoryListIterator.hasNext()) {
                UnitCategory category = categoryListIterator.next();
                if (category.getId() == 16) {
                    category.clearUnits();
                }
            }
            Resources res = activity.getResources();
            String[] unitStrings = res.getStringArray(R.array.units);
            for (int i = 0; i < unitStrings.length; i++) {
                String[] unitData = unitStrings[i].split(";");
                if (unitData[0].equals("16")) {
                    int unitCategoryId = Integer.parseInt(unitData[0]);
                    int unitId = Integer.parseInt(unitData[1]);
                    double unitRate = Double.parseDouble(unitData[2]);
                    SharedPreferences sharedPreferences = MainActivity.getAppContext().getSharedPreferences("CurrencyPrefs", Context.MODE_PRIVATE);
                    int unitNameResId = activity.getResources().getIdentifier("unit" + unitId, "string", activity.getPackageName());
                    int unitAbbrResId = activity.getResources().getIdentifier("unitabbreviation" + unitId, "string", activity.getPackageName());
                    // These units take their rate from the stored rates, keyed by the start of the unit name
                    if ((unitId >= 202 && unitId <= 233) || ((unitId >= 389 && unitId <= 455) || (unitId >= 488 && unitId <= 555))) {
                        // The key is the unit name's first four characters without colons, e.g.
                        // USD: US dollar gives USD; a missing rate becomes 1.0, while a shorter
                        // name or a non-numeric stored rate throws and ends the rebuild.
                        String localRate = sharedPreferences.getString(res.getString(unitNameResId).substring(0, 4).replace(":", ""), null);
                        unitRate = localRate != null ? Double.parseDouble(localRate) : 1.0d;
                    }
                    // Units outside the listed id ranges keep the rate from their resource entry.
                    ConversionUnit unit = new ConversionUnit(unitId, unitRate, res.getString(unitNameResId), res.getString(unitAbbrResId));
                    ListIterator<UnitCategory> iterator = this.categories.listIterator();
                    while (iterator.hasNext()) {
                        UnitCategory category = iterator.next();
                        if (category.getId() == unitCategoryId) {
                            category.addUnit(unit);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Category 16 keeps the units added before the failure.
            System.out.println(e);
        }
    }
}
