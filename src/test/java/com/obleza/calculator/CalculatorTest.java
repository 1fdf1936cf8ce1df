package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;
import com.obleza.other.Splash;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The older version's Splash and Calculator. */
public class CalculatorTest extends AppTest {

    private static Calculator start() throws Exception {
        return launch(Splash.class, Calculator.class);
    }

    @Test
    public void splashOpensCalculatorOnTheFirstCategoryWithABanner() throws Exception {
        Calculator calculator = start();
        assertEquals("Length", calculator.getSupportActionBar().getTitle());
        assertEquals(7, ((Spinner) calculator.findViewById(R.id.spinner)).getCount());
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.addLayout).getVisibility());
    }

    @Test
    public void genericValueShowsEveryUnitAndTooSmallOrTooBig() throws Exception {
        Calculator calculator = start();
        type(calculator, R.id.editText, "2");
        assertEquals(Arrays.asList("2.0 (m) Metre", "0.002 (km) Kilometre", "200.0 (cm) Centimetre",
                "2000.0 (mm) Millimetre", "78.7402 (in) Inch", "6.5617 (ft) Foot", "0.0012 (mi) Mile"),
                rows(calculator, R.id.unitList));
        type(calculator, R.id.editText, "0.5");
        assertEquals("too small Kilometre", rows(calculator, R.id.unitList).get(1));
        type(calculator, R.id.editText, "100000000");
        assertEquals("too big Millimetre", rows(calculator, R.id.unitList).get(3));
    }

    @Test
    public void drawerChoiceShowsThatCategoryAndItsRows() throws Exception {
        Calculator calculator = start();
        choose((ListView) calculator.findViewById(R.id.navigation_drawer), "Temperature");
        assertEquals("Temperature", calculator.getSupportActionBar().getTitle());
        assertEquals(9, ((Spinner) calculator.findViewById(R.id.spinner)).getCount());
        type(calculator, R.id.editText, "212");
        assertEquals(Arrays.asList("212.0 (°F) Fahrenheit", "100.0 (°C) Celsius", "373.15 (K) Kelvin",
                "671.67 (°R) Rankine"), rows(calculator, R.id.unitList));
    }

    @Test
    public void rowNameSelectsItsUnitAndTheIconSearchesTheWeb() throws Exception {
        Calculator calculator = start();
        type(calculator, R.id.editText, "2");
        LinearLayout row = (LinearLayout) ((LinearLayout) calculator.findViewById(R.id.unitList)).getChildAt(1);
        row.findViewById(R.id.imageView).performClick();
        Intent search = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("http://www.google.com/#q=Kilometre wiki", search.getDataString());

        row.findViewById(R.id.textView2).performClick();
        idle(500);
        assertEquals(1, ((Spinner) calculator.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("2000.0 (m) Metre", rows(calculator, R.id.unitList).get(0));
    }

    @Test
    public void interstitialShowsAtMostOnceADay() throws Exception {
        Calculator calculator = start();
        idle(8000);
        assertEquals(1, InterstitialAd.shown);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                calculator.getSharedPreferences("MyPrefsFile", 0).getString("InterstitialDate", ""));

        Calculator.showInterstitialAlreadyShown = false;
        start();
        idle(8000);
        assertEquals(1, InterstitialAd.shown);
    }
}
