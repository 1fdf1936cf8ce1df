package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;

import java.util.Arrays;

/** Start, convert, the special categories and the drawer. */
public class ConvertTest extends AppTest {

    @Test
    public void launcherCountsLaunchesAndOpensTheMainScreen() throws Exception {
        launch();
        MainActivity main = launch();
        assertEquals(2, SplashActivity.launchCount);
        assertEquals("Length", main.selectedCategory.getName());
    }

    @Test
    public void lengthValueShowsEveryUnitWithTheEnteredOneBold() throws Exception {
        MainActivity main = launch();
        type(main, R.id.valueField, "2");
        assertEquals(Arrays.asList("*2 Metre (m)", "0.002 Kilometre (km)", "200 Centimetre (cm)",
                "2000 Millimetre (mm)", "78.7402 Inch (in)", "6.5617 Foot (ft)", "0.0012 Mile (mi)"),
                rows(main, R.id.resultList));
    }

    @Test
    public void specialCategoriesShowTheirOwnRows() throws Exception {
        MainActivity main = launch();
        choose(main.navigationView, "Temperature");
        main.unitSpinner.setSelection(1);
        type(main, R.id.valueField, "100");
        assertEquals(Arrays.asList("212 Fahrenheit (°F)", "*100 Celsius (°C)", "373.15 Kelvin (K)",
                "671.67 Rankine (°R)", "80 Réaumur (°Ré)", "60 Rømer (°Rø)", "32.9999 Newton (°N)",
                "0 Delisle (°De)", "1 LSK"), rows(main, R.id.resultList));
        type(main, R.id.valueField, "-300");
        assertEquals("0 Kelvin (K)", rows(main, R.id.resultList).get(2));
        assertEquals("559.725 Delisle (°De)", rows(main, R.id.resultList).get(7));
        main.unitSpinner.setSelection(7);
        type(main, R.id.valueField, "150");
        assertEquals("0 Newton (°N)", rows(main, R.id.resultList).get(6));

        choose(main.navigationView, "Fuel consumption");
        type(main, R.id.valueField, "30");
        assertEquals(Arrays.asList("*30 Miles per gallon (mpg)", "12.7543 Kilometres per litre (km/l)",
                "7.8405 Litres per 100 km (l/100km)"), rows(main, R.id.resultList));

        choose(main.navigationView, "Angle");
        type(main, R.id.valueField, "45");
        assertEquals(Arrays.asList("*45 Degree (°)", "100 Percent grade (%)", "0.7854 Radian",
                "2700 Arcminute (′)", "162000 Arcsecond (″)"), rows(main, R.id.resultList));
    }

    @Test
    public void tapOnARowNameMakesItsUnitTheInput() throws Exception {
        MainActivity main = launch();
        type(main, R.id.valueField, "2");
        LinearLayout list = (LinearLayout) main.findViewById(R.id.resultList);
        ((LinearLayout) list.getChildAt(1)).getChildAt(1).performClick();
        idle(500);
        assertEquals(1, main.unitSpinner.getSelectedItemPosition());
        assertEquals("*2 Kilometre (km)", rows(main, R.id.resultList).get(1));
        assertEquals("2000 Metre (m)", rows(main, R.id.resultList).get(0));
    }

    @Test
    public void emptyOrUnparsableValueShowsNoRows() throws Exception {
        MainActivity main = launch();
        type(main, R.id.valueField, "2");
        type(main, R.id.valueField, "");
        assertTrue(rows(main, R.id.resultList).isEmpty());
        type(main, R.id.valueField, "-");
        assertTrue(rows(main, R.id.resultList).isEmpty());
    }

    @Test
    public void openingTheDrawerHidesTheKeyboard() throws Exception {
        MainActivity main = launch();
        EditText field = (EditText) main.findViewById(R.id.valueField);
        field.requestFocus();
        // Robolectric's activity reports its focus only as a test sets it.
        shadowOf(main).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(main.navigationView, false);
        idle(1000);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
