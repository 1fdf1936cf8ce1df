/*
 * Builds the unit converter's result table. For an entered value and its selected unit, the angle,
 * fuel and temperature methods compute the value in every sibling unit and hand each one to
 * addValueRow. addValueRow formats the value with the user's saved pattern and precision, then
 * passes the value and name views to layoutRowViews, which sizes, bolds and colors them and
 * appends a horizontal row to the given LinearLayout. The category methods choose their formulas
 * by the selected unit's numeric id and read sibling units at fixed positions in the category's
 * unit list, passing the same position as the row index. The class has no fields; the only shared
 * state it reads is preferences, the static dark-theme flag and the activity's display metrics.
 */
package com.obleza.calculator.conversion;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obleza.calculator.MainActivity;
import com.obleza.calculator.SettingsActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Instances hold no state, so one builder can be reused for any number of calls. Rows are appended
 * to resultList in call order, so the on-screen order is the order of the addValueRow calls. The
 * instance also passes itself to each row's click listener.
 */
public class UnitRowBuilder {

    /**
     * Rounds half-up to the given number of decimal places by way of BigDecimal. new
     * BigDecimal(double) takes the exact binary value, so an input that prints as a tie may not be
     * one: 1.005 is stored slightly below 1.005, and roundTo(1.005, 2) gives 1.0, while
     * roundTo(2.5, 0) gives 3.0.
     */
    public static double roundTo(double value, int places) {
        // A negative places count is rejected with an IllegalArgumentException that has no
        // message.
        if (places < 0) throw new IllegalArgumentException();
        // Infinities are returned unchanged because the BigDecimal constructor throws
        // NumberFormatException for them; NaN is not tested here, so NaN input ends in that
        // exception.
        if(value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
            return value;
        else{
            BigDecimal bigDecimal = new BigDecimal(value);
            // HALF_UP rounds ties away from zero, so -2.5 at zero places becomes -3.0. doubleValue
            // then converts back to binary, so the result is the nearest double to the rounded
            // decimal.
            bigDecimal = bigDecimal.setScale(places,  RoundingMode.HALF_UP);
            return bigDecimal.doubleValue();
        }
    }

    /**
     * Appends one row, value then unit name, to resultList through layoutRowViews. boldRow marks
     * the row of the unit the user entered.
     */
    public void addValueRow(final Activity activity, final Spinner unitSpinner, final int index,
                            LinearLayout resultList, final double value, String name,
                            final ConversionUnit selectedUnit, boolean boldRow) {
        // Every call creates new views, so nothing is shared between rows or between rebuilds of
        // the list.
        final TextView valueText = new TextView(activity);
        // Starts the value column at 100 density-independent pixels converted to physical pixels,
        // for example 300 px at density 3.0. layoutRowViews later sets a pixel width in each of
        // its branches, and that width replaces this one.
        valueText.setWidth((int) (100 * activity.getResources().getDisplayMetrics().density));
        // Only positive values above 99,999,999,999,999 are replaced by dots, including positive
        // infinity such as 100 / 0 from the fuel rows. Negative values of any size and NaN fall
        // through to formatting.
        if(value > 99999999999999.0){
            valueText.setText(".....");
        }else{
            // The pattern comes from the saved decimal-format preference, falling back to the
            // settings default. A stored pattern that DecimalFormat cannot parse makes this
            // constructor throw IllegalArgumentException.
            DecimalFormat df = new DecimalFormat(Prefs.getString(activity, Prefs.PrefKeys.decimalFormatKey, SettingsActivity.defaultDecimalSymbol));
            // Caps the fraction digits at the saved precision. With a precision of 4 and a plain
            // pattern, 3.14159265 formats as 3.1416.
            df.setMaximumFractionDigits(Prefs.getInt(activity, Prefs.PrefKeys.precisionKey, SettingsActivity.defaultRoundDigits));

            // show scientific notation as "mantissa × 10^exponent"
            if(value != 0 && Prefs.getBoolean(activity, Prefs.PrefKeys.decimalFormatCheckedKey)
                    && df.format(value).contains("E")){

                // This branch runs only for a non-zero value, with the scientific preference on
                // and an E in the formatted text. The mantissa is the text before the first E: if
                // the pattern formats 1234567 as 1.23E6, the mantissa is 1.23.
                String mantissa = df.format(value).substring(0,df.format(value).indexOf("E"));
                // The exponent is the text from the last E onward, stripped of everything except
                // digits, dots and minus signs, so E6 becomes 6 and E-5 becomes -5.
                String exponent = df.format(value).substring(df.format(value).lastIndexOf("E")) .replaceAll("[^\\d.-]", "");
                // Html.fromHtml turns the markup into styled text: the mantissa keeps only digits,
                // commas, dots and minus signs, followed by the multiplication-sign entity and 10
                // with the exponent as a small superscript, so 1.23E6 shows as 1.23 × 10 with a
                // raised 6.
                valueText.setText(Html.fromHtml(mantissa.replaceAll("[^\\d,.-]", "") + " &#215; 10<small><sup>" + exponent + "</sup></small>"));
            }else if(value == 0){
                valueText.setText("0");
            }
            else{
                // The plain path shows the formatted text as it is, with whatever grouping and
                // decimal symbols the pattern and locale produce.
                valueText.setText(""+df.format(value));
            }
        }
        // The name view carries the row's click handling; the value view gets no listener.
        TextView nameText = new TextView(activity);
        nameText.setText(name);
        // Tapping the unit name runs a listener built from this builder, the unit spinner and the
        // row index. The category methods pass the unit's position in the category's unit list as
        // the index, so row position and list position match.
        nameText.setOnClickListener(new SpinnerSelectListener(this, unitSpinner, index));
        // The row is appended only here, through layoutRowViews; boldRow is handed on as its
        // boldText.
        layoutRowViews(activity, selectedUnit, resultList, valueText, nameText, boldRow);
    }


    /**
     * Builds five angle rows in the order degree, percent grade, radian, arcminute, arcsecond,
     * taken from positions 0 to 4 of the category list. That list must keep this order and hold at
     * least five units, or get throws before any row is added. The branch is chosen by the
     * selected unit's id, and an id matching none of the five branches adds no rows.
     */
    public void addAngleRows (Activity activity, Spinner unitSpinner, LinearLayout resultList,
                              UnitCategory category, ConversionUnit selectedUnit,
                              double value){
        ConversionUnit degreeUnit = category.getUnits().get(0);
        ConversionUnit percentGradeUnit = category.getUnits().get(1);
        ConversionUnit radianUnit = category.getUnits().get(2);
        ConversionUnit arcminuteUnit = category.getUnits().get(3);
        ConversionUnit arcsecondUnit = category.getUnits().get(4);
        // Degree input: minutes and seconds are the value times 60 and 3600, so 1.5 degrees gives
        // 90 arcminutes and 5400 arcseconds.
        if(selectedUnit.getId() == 137){ // degree
            // Percent grade is the tangent times 100, so 45 degrees gives 100 %. Near 90 degrees
            // the tangent grows past 1e14 (at exactly 90 it is about 1.6e16), and addValueRow
            // shows that row as dots.
            double percentGradeValue = Math.tan(Math.toRadians(value)) * 100;
            double radianValue = Math.toRadians(value);
            double minuteValue = value * 60;
            double secondValue = value * 3600;
            // In each branch the bold row is the one at the entered unit's position, and it shows
            // the raw input instead of a recomputed value.
            addValueRow(activity, unitSpinner, 0, resultList, value, degreeUnit.getName() + " (" + degreeUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 1, resultList, percentGradeValue, percentGradeUnit.getName() + " (" + percentGradeUnit.getAbbreviation() + ")", selectedUnit, false);
            // The radian row is labelled with the unit name only, without the abbreviation in
            // parentheses that the other rows add; every branch does the same.
            addValueRow(activity, unitSpinner, 2, resultList, radianValue, radianUnit.getName(), selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, minuteValue, arcminuteUnit.getName() + " (" + arcminuteUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, secondValue, arcsecondUnit.getName() + " (" + arcsecondUnit.getAbbreviation() + ")", selectedUnit, false);

        } else if(selectedUnit.getId() == 138){ // percent grade
            // Percent-grade input: the ratio value/100 goes through atan to radians and then to
            // degrees, so 100 % gives 45 degrees and -100 % gives -45 degrees. However large the
            // grade, the degree result stays strictly between -90 and 90.
            double degreeValue = Math.toDegrees(Math.atan(value / 100));
            double radianValue = Math.atan(value / 100);
            // Minutes and seconds come from the derived degree value, not from the input.
            double minuteValue = degreeValue * 60;
            double secondValue = degreeValue * 3600;
            addValueRow(activity, unitSpinner, 0, resultList, degreeValue, degreeUnit.getName() + " (" + degreeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, value, percentGradeUnit.getName() + " (" + percentGradeUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 2, resultList, radianValue, radianUnit.getName(), selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, minuteValue, arcminuteUnit.getName() + " (" + arcminuteUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, secondValue, arcsecondUnit.getName() + " (" + arcsecondUnit.getAbbreviation() + ")", selectedUnit, false);

        } else if(selectedUnit.getId() == 139){ // radian
            // Radian input: Math.PI radians gives 180 degrees, 10800 arcminutes and 648000
            // arcseconds.
            double degreeValue = Math.toDegrees(value);
            // Percent grade applies tan directly to the radian input. At Math.PI the tangent is a
            // tiny negative number rather than exactly 0, because PI is rounded in a double.
            double percentGradeValue = Math.tan(value) * 100;
            double minuteValue = degreeValue * 60;
            double secondValue = degreeValue * 3600;
            addValueRow(activity, unitSpinner, 0, resultList, degreeValue, degreeUnit.getName() + " (" + degreeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, percentGradeValue, percentGradeUnit.getName() + " (" + percentGradeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, value, radianUnit.getName(), selectedUnit, true);
            addValueRow(activity, unitSpinner, 3, resultList, minuteValue, arcminuteUnit.getName() + " (" + arcminuteUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, secondValue, arcsecondUnit.getName() + " (" + arcsecondUnit.getAbbreviation() + ")", selectedUnit, false);

        }else if(selectedUnit.getId() == 155){ // arcmin
            // Arcminute input: dividing by 3437.75 gives radians, so in this code 3437.75
            // arcminutes is exactly 1 radian. Degrees are derived from that radian value, so 60
            // arcminutes comes out very close to, but not exactly, 1 degree.
            double degreeValue = Math.toDegrees(value / 3437.75);
            double radianValue = value / 3437.75;
            // Percent grade uses the same radian value, so 2700 arcminutes, about 0.785 rad, gives
            // close to 100 %.
            double percentGradeValue = Math.tan(value / 3437.75) * 100;
            // Arcseconds are the arcminute input times 60, taken straight from the input.
            double secondValue = value * 60;
            addValueRow(activity, unitSpinner, 0, resultList, degreeValue, degreeUnit.getName() + " (" + degreeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, percentGradeValue, percentGradeUnit.getName() + " (" + percentGradeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, radianValue, radianUnit.getName(), selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, value, arcminuteUnit.getName() + " (" + arcminuteUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 4, resultList, secondValue, arcsecondUnit.getName() + " (" + arcsecondUnit.getAbbreviation() + ")", selectedUnit, false);

        }else if(selectedUnit.getId() == 156){ // arcsec
            // Arcsecond input: dividing by 60 gives arcminutes, which then follow the arcminute
            // path through 3437.75. So 3600 arcseconds becomes 60 arcminutes and close to 1
            // degree.
            double degreeValue = Math.toDegrees((value/60) / 3437.75);
            double radianValue = (value/60) / 3437.75;
            double percentGradeValue = Math.tan((value/60) / 3437.75) * 100;
            // The arcminute row is simply value / 60, so 90 arcseconds shows 1.5.
            double minuteValue = value/60;
            addValueRow(activity, unitSpinner, 0, resultList, degreeValue, degreeUnit.getName() + " (" + degreeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, percentGradeValue, percentGradeUnit.getName() + " (" + percentGradeUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, radianValue, radianUnit.getName(), selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, minuteValue, arcminuteUnit.getName() + " (" + arcminuteUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, value, arcsecondUnit.getName() + " (" + arcsecondUnit.getAbbreviation() + ")", selectedUnit, true);

        }

    }

    /**
     * Places the value and name side by side in a new horizontal row and appends it to resultList.
     * Sizes follow the screen diagonal and, below 6.5 in, the orientation.
     */
    public void layoutRowViews(Activity activity, ConversionUnit selectedUnit,
                               LinearLayout resultList, TextView valueText,
                               TextView nameText, boolean boldText){
        // The new horizontal LinearLayout holds exactly two children with the value added first,
        // so the value column sits on the left and the name on its right.
        LinearLayout convUnitLayout = new LinearLayout(activity);
        convUnitLayout.setOrientation(LinearLayout.HORIZONTAL);
        convUnitLayout.addView(valueText);
        convUnitLayout.addView(nameText);

        // Size 16 is only a starting size. Each screen band below replaces it, so it survives only
        // in the final fallback branch, which sets the name size alone.
        valueText.setTextSize(16);
        //add padding between value and name
        nameText.setPadding(32,0,0,0);

        // change size of views here
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display's pixel dimensions and its physical dots per inch on each axis into
        // dm. These are raw pixel and dpi figures, not density-independent units.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dividing pixels by dots per inch gives inches on each axis. The int pixel count is
        // promoted to float, so the fractional part is kept.
        float screenHeight = (dm.heightPixels / dm.ydpi);
        float screenWidth  = (dm.widthPixels / dm.xdpi);
        // Pythagoras gives the diagonal in inches. For example, 1080 by 1920 pixels at 420 dpi is
        // 2.571 by 4.571 inches; the squares are 6.61 and 20.90, the diagonal is about 5.25, and
        // the 4.65 to 6.5 band is chosen.
        double screenInches = Math.sqrt((float) Math.pow(screenWidth, 2) + (float) Math.pow(screenHeight, 2));
        // Bands are tested in order: 6.5 and up; up to and including 4.0; above 4.0 and below
        // 4.65; then 4.65 up to but not including 6.5. Every real diagonal falls into exactly one
        // band, and exactly 6.5 counts as large.
        if (screenInches >= 6.5) {
            // layout for tablets
            // set name and value size to 18
            nameText.setTextSize(18);
            // Large screens ignore orientation and use size 18 for both texts.
            valueText.setTextSize(18);
            // setWidth takes pixels, so these fixed widths cover a different physical width on
            // each screen density. This large-screen width is the same in portrait and landscape.
            valueText.setWidth(180);
        } else if(screenInches <= 4.0){
            // layout for screens up to 4 inches
            // for landscape
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                // Screens up to 4 inches use size 12 for both texts; landscape widens the value
                // column from 170 to 200 pixels.
                valueText.setTextSize(12);
                nameText.setTextSize(12);
                valueText.setWidth(200);
            }else{
                valueText.setTextSize(12);
                nameText.setTextSize(12);
                valueText.setWidth(170);
            }

        } else if(screenInches > 4.0 && screenInches < 4.65){
            // layout for screens bigger than 4 inches and smaller than 4.65 inches
            // for landscape
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                // Screens above 4 and below 4.65 inches use value size 14 and name size 13, with a
                // 320-pixel value column in landscape and 280 in portrait.
                valueText.setTextSize(14);
                nameText.setTextSize(13);
                valueText.setWidth(320);
            }else{
                valueText.setTextSize(14);
                nameText.setTextSize(13);
                valueText.setWidth(280);
            }

        } else if(screenInches >= 4.65 && screenInches < 6.5){
            // layout for screens smaller than 6.5 inches
            // for landscape
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                // Screens from 4.65 up to 6.5 inches use the same text sizes as the band above but
                // wider columns: 420 pixels in landscape and 390 in portrait.
                valueText.setTextSize(14);
                nameText.setTextSize(13);
                valueText.setWidth(420);
            }else{
                valueText.setTextSize(14);
                nameText.setTextSize(13);
                valueText.setWidth(390);
            }

        } else {
        // fallback when the screen size could not be determined
            valueText.setWidth(300);
            // The four conditions above cover every real diagonal, so this branch runs only when
            // screenInches is NaN, since NaN fails every comparison.
            nameText.setTextSize(14);
        }
        // Bold is applied after sizing and before coloring. With a null typeface, setTypeface uses
        // the default family in the requested bold style.
        if(boldText){
            valueText.setTypeface(null, Typeface.BOLD);
            nameText.setTypeface(null, Typeface.BOLD);
        }
        // Text color follows the static MainActivity.isDarkTheme flag at the moment the row is
        // built; rows already in the list keep their color if the flag changes later.
        if(MainActivity.isDarkTheme){
            valueText.setTextColor(Color.WHITE);
            nameText.setTextColor(Color.WHITE);
        }else{
            valueText.setTextColor(Color.BLACK);
            nameText.setTextColor(Color.BLACK);
        }
        // draw a separator line below these units
        if(nameText.getText().toString().contains("LSK")
                || nameText.getText().toString().contains("RUB")){
            // A row whose name contains LSK or RUB is followed by a separator: a centered
            // container with 25-pixel padding on every side holding a light-gray line.
            LinearLayout view = new LinearLayout(activity);
            View line=new View(activity);
            // The line is 500 pixels wide and wraps its content in height. Since it has no
            // content, the minimum height set below gives it a thickness of 7 pixels.
            line.setLayoutParams(new LinearLayout.LayoutParams(500, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            view.setPadding(25,25,25,25);
            line.setMinimumHeight(7);
            line.setBackgroundColor(Color.LTGRAY);
            // Translucency is set only on API level 11 and above, where View.setAlpha exists;
            // older devices draw the line fully opaque.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                line.setAlpha(0.3f);
            view.addView(line);
            // The row is added before its separator so the line appears below it; otherwise only
            // the row is added.
            resultList.addView(convUnitLayout);
            resultList.addView(view);
        }else{
            resultList.addView(convUnitLayout);
        }
    }

    /**
     * Builds three fuel-economy rows in the order miles per gallon, kilometres per litre, litres
     * per 100 km, from category positions 0, 1 and 2. The formulas are chosen by the selected id,
     * and an unmatched id adds nothing.
     */
    public void addFuelRows(Activity activity, Spinner unitSpinner, LinearLayout resultList, UnitCategory category, ConversionUnit selectedUnit, double value){
        ConversionUnit mpgUnit = category.getUnits().get(0);
        ConversionUnit kmPerLitreUnit = category.getUnits().get(1);
        ConversionUnit litresPer100kmUnit = category.getUnits().get(2);
        if(selectedUnit.getId() == 93){ // miles per gallon
            // Multiplying by 0.425143707 turns miles per gallon into kilometres per litre: 30 mpg
            // gives about 12.754 km/l.
            double kmPerLitreValue = value * 0.425143707;
            // Litres per 100 km is 100 divided by km/l: 100 / 12.754 is about 7.84. At 0 mpg the
            // division gives positive infinity, which addValueRow shows as dots; a negative input
            // gives a negative result rather than an error.
            double litresPer100kmValue = (100 / kmPerLitreValue);
            addValueRow(activity, unitSpinner, 0, resultList, value, mpgUnit.getName() + " (" + mpgUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 1, resultList, kmPerLitreValue, kmPerLitreUnit.getName() + " (" + kmPerLitreUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, litresPer100kmValue, litresPer100kmUnit.getName() + " (" + litresPer100kmUnit.getAbbreviation() + ")", selectedUnit, false);

        } else if(selectedUnit.getId() == 94){ // km/l
            // 2.35214583 converts the other way: 12.754 km/l times it is about 30 mpg, so the mpg
            // and km/l branches invert each other to within rounding.
            double mpgValue = value * 2.35214583;
            // An input of 0 km/l gives positive infinity here, shown as dots.
            double litresPer100kmValue = (100 / value);
            addValueRow(activity, unitSpinner, 0, resultList, mpgValue, mpgUnit.getName() + " (" + mpgUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, value, kmPerLitreUnit.getName() + " (" + kmPerLitreUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 2, resultList, litresPer100kmValue, litresPer100kmUnit.getName() + " (" + litresPer100kmUnit.getAbbreviation() + ")", selectedUnit, false);

        }else if(selectedUnit.getId() == 95){ // l/100km
            // km/l is 100 divided by the input, so 8 l/100km gives 12.5 km/l and then about 29.4
            // mpg. An input of 0 l/100km makes both derived rows infinite, shown as dots.
            double kmPerLitreValue = (100 / value);
            double mpgValue = kmPerLitreValue * 2.35214583;
            addValueRow(activity, unitSpinner, 0, resultList, mpgValue, mpgUnit.getName() + " (" + mpgUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, kmPerLitreValue, kmPerLitreUnit.getName() + " (" + kmPerLitreUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, value, litresPer100kmUnit.getName() + " (" + litresPer100kmUnit.getAbbreviation() + ")", selectedUnit, true);

        }

    }

    /**
     * Builds nine temperature rows from category positions 0 to 8; the list must keep that order
     * and hold at least nine units, or get throws before any row is added. The branch is chosen by
     * the selected unit's id, and an unmatched id adds no rows. Each branch computes the real
     * values, tests its realKelvinValue, then makes the same nine addValueRow calls, differing
     * only in the values passed and which row is bold.
     */
    public void addTemperatureRows(Activity activity, Spinner unitSpinner, LinearLayout resultList, UnitCategory category, ConversionUnit selectedUnit, double value){
        ConversionUnit fahrenheitUnit = category.getUnits().get(0);
        ConversionUnit celsiusUnit = category.getUnits().get(1);
        ConversionUnit kelvinUnit = category.getUnits().get(2);
        ConversionUnit rankineUnit = category.getUnits().get(3);
        ConversionUnit reaumurUnit = category.getUnits().get(4);
        ConversionUnit romerUnit = category.getUnits().get(5);
        ConversionUnit newtonUnit = category.getUnits().get(6);
        ConversionUnit delisleUnit = category.getUnits().get(7);
        ConversionUnit lskUnit = category.getUnits().get(8);
        // rows: Fahrenheit, Celsius, Kelvin, Rankine, Reaumur, Romer, Newton, Delisle, LSK
        // at or below absolute zero all rows except LSK show their absolute-zero values
        if(selectedUnit.getId() == 89){ // Fahrenheit
            // Fahrenheit input. For 212: fahrenheitDiff 180, Celsius 100, Kelvin 373.15, Rankine
            // 671.67, Reaumur 180 × 0.44444 = 79.9992, Romer 60, Newton 52.5 × 0.62857 ≈ 33.0,
            // Delisle 0 and LSK 1.
            double fahrenheitDiff = value - 32.0;
            double realTCValue = 5.0 * fahrenheitDiff / 9.0;
            double realKelvinValue = realTCValue + 273.15;
            double realRankineValue = 1.8 * realTCValue + 491.67;
            // Reaumur comes from the Fahrenheit difference, while Romer, Delisle and LSK come from
            // the Celsius value and Newton comes from Romer.
            double reaumurValue = fahrenheitDiff * 0.44444;
            double realRomerValue = 0.525 * realTCValue + 7.5;
            double newtonValue = (realRomerValue - 7.5) * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            // LSK is Celsius times 0.01, so -500 °F gives about -2.956 on that row while the other
            // rows show the fixed set.
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayTCValue;
            double displayKelvinValue;
            double displayRankineValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            // The test includes zero, so an input that lands exactly on 0 K also gets the fixed
            // set. For -500 °F, Celsius is -295.56 and Kelvin -22.41, so even the Fahrenheit row
            // shows -459.67 instead of the typed -500.
            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTFValue = -459.67;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                // Above zero Kelvin, each display value is the computed one and the entered scale
                // shows the raw input.
                displayTFValue = value;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                displayRankineValue = realRankineValue;
                displayReaumurValue = reaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            // The LSK row's label has no abbreviation in parentheses, unlike the eight rows above
            // it.
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 90){ // Celsius
            double realTCValue = value;
            // Celsius input. For 0: Fahrenheit 32, Kelvin 273.15, Rankine 491.67, Reaumur 0, Romer
            // 7.5, Newton 0, Delisle 150 and LSK 0.
            double tFValue = realTCValue * 9.0 / 5.0 + 32.0;
            double realKelvinValue = realTCValue + 273.15;
            // Here Rankine is derived from Kelvin, whereas the Fahrenheit branch derives it from
            // Celsius; both give 491.67 at 0 °C.
            double realRankineValue = 9.0 * realKelvinValue / 5.0;
            double reaumurValue = 0.8 * realTCValue;
            double realRomerValue = 0.525 * realTCValue + 7.5;
            double newtonValue = (realRomerValue - 7.5) * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayTCValue;
            double displayKelvinValue;
            double displayRankineValue;
            double displayTFValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            // Typing -273.15 gives a Kelvin value of exactly 0 because the same literal is added
            // back, so the test sends it to the fixed set. Typing -273.14 gives about 0.01 and is
            // shown as computed.
            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayTCValue = value;
                displayKelvinValue = realKelvinValue;
                displayRankineValue = realRankineValue;
                displayTFValue = tFValue;
                displayReaumurValue = reaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 91){ // Kelvin
            double realKelvinValue = value;
            // Kelvin input: Rankine is 9/5 of Kelvin and Fahrenheit follows from Rankine, while
            // Celsius subtracts 273.15 directly. So 373.15 K gives Rankine 671.67, Fahrenheit 212
            // and Celsius 100, up to floating-point error.
            double realRankineValue = realKelvinValue * 9.0 / 5.0;
            double realTFValue = realRankineValue - 459.67;
            double realTCValue = realKelvinValue - 273.15;
            double reaumurValue = 0.8 * realTCValue;
            double realRomerValue = 0.525 * realTCValue + 7.5;
            double newtonValue = (realRomerValue - 7.5) * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayKelvinValue;
            double displayTFValue;
            double displayRankineValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            // Any Kelvin input of 0 or below, such as -10, gets the fixed set, so the Kelvin row
            // reads 0 instead of the typed value.
            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayKelvinValue = value;
                displayTCValue = realTCValue;
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayReaumurValue = reaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 92){ // Rankine
            double realRankineValue = value;
            double realTFValue = value - 459.67;
            // Rankine input: Fahrenheit is value minus 459.67, while Celsius and Reaumur start
            // from the difference to 491.67. For 671.67: Fahrenheit 212, rankineDiff 180, Celsius
            // 100 and Reaumur 79.9992.
            double rankineDiff = realRankineValue - 491.67;
            double realTCValue = rankineDiff * 5.0 / 9.0;
            // Kelvin is 5/9 of Rankine, so any Rankine input of 0 or below gets the fixed set.
            double realKelvinValue = 5.0 * realRankineValue / 9.0;
            double reaumurValue = rankineDiff * 0.44444;
            double realRomerValue = 0.525 * realTCValue + 7.5;
            double newtonValue = (realRomerValue - 7.5) * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                displayReaumurValue = reaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);


        }else if(selectedUnit.getId() == 269){ // Reaumur
            double realReaumurValue = value;

            // Reaumur input: converted first to Rankine as 2.25 × value + 491.67, and Fahrenheit,
            // Celsius and Kelvin follow from that. For 80: Rankine 671.67, Fahrenheit 212, Celsius
            // 100, Kelvin 373.15, Romer 60, Newton about 33.0 and Delisle 0.
            double realRankineValue = 2.25 * realReaumurValue + 491.67;
            double realTFValue = realRankineValue - 459.67;
            double realTCValue = (realRankineValue - 491.67) * 5.0 / 9.0;
            double realKelvinValue = 5.0 * realRankineValue / 9.0;
            double realRomerValue = 0.525 * realTCValue + 7.5;
            double newtonValue = (realRomerValue - 7.5) * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                // The Reaumur row shows the raw input, not a value derived back from Rankine.
                displayReaumurValue = value;
                displayRomerValue = realRomerValue;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        }else if(selectedUnit.getId() == 270){ // Romer
            double realRomerValue = value;

            // Romer input: romerDiff is the offset from 7.5, scaled by 1.5238 to Reaumur and then
            // passed along the Reaumur path to Rankine. For 60: romerDiff 52.5, Reaumur 79.9995,
            // Rankine about 671.669, Celsius about 99.999 and Kelvin about 373.149.
            double romerDiff = realRomerValue - 7.5;
            double realReaumurValue = 1.5238 * romerDiff;
            double realRankineValue = 2.25 * realReaumurValue + 491.67;
            double realTFValue = realRankineValue - 459.67;
            double realTCValue = (realRankineValue - 491.67) * 5.0 / 9.0;
            double realKelvinValue = 5.0 * realRankineValue / 9.0;
            // Newton comes straight from romerDiff, not from Celsius: 52.5 × 0.62857 ≈ 33.0.
            double newtonValue = romerDiff * 0.62857;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            // The same fixed values as in the other branches, assigned in a different order.
            if(realKelvinValue <= 0){
                displayNewtonValue = -90.1395;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayKelvinValue = 0;
                displayRomerValue = -135.9038;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                displayReaumurValue = realReaumurValue;
                displayRomerValue = value;
                displayNewtonValue = newtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 271){ // Newton
            double realNewtonValue = value;

            // Newton input: turned into Romer as 1.5909 × value + 7.5, then along the Romer,
            // Reaumur, Rankine chain. For 33: Romer about 59.9997, Reaumur about 79.999, Rankine
            // about 671.668 and Celsius close to 100.
            double realRomerValue = 1.5909 * realNewtonValue + 7.5;
            // Subtracting 7.5 recovers 1.5909 × value, so Reaumur is in effect value × 1.5909 ×
            // 1.5238.
            double realReaumurValue = (realRomerValue - 7.5) * 1.5238;
            double realRankineValue = 2.25 * realReaumurValue + 491.67;
            double realTFValue = realRankineValue - 459.67;
            double realTCValue = (realRankineValue - 491.67) * 5.0 / 9.0;
            double realKelvinValue = 5.0 * realRankineValue / 9.0;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                displayReaumurValue = realReaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = value;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 272){ // Delisle
            double realDelisleValue = value;

            // Delisle input: turned into Newton as (150 - value) × 0.22, then along the Newton
            // chain. For 0: Newton 33 and Celsius close to 100; for 150: Newton 0, Romer 7.5,
            // Reaumur 0 and Celsius 0.
            double realNewtonValue = (150.0 - realDelisleValue) * 0.22;
            double realRomerValue = 1.5909 * realNewtonValue + 7.5;
            double realReaumurValue = (realRomerValue - 7.5) * 1.5238;
            double realRankineValue = 2.25 * realReaumurValue + 491.67;
            double realTFValue = realRankineValue - 459.67;
            double realTCValue = (realRankineValue - 491.67) * 5.0 / 9.0;
            double realKelvinValue = 5.0 * realRankineValue / 9.0;
            double realLSKValue = realTCValue * 0.01;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                displayTCValue = realTCValue;
                displayReaumurValue = realReaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = realNewtonValue;
                // The Delisle row shows the raw input.
                displayDelisleValue = value;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, true);
            addValueRow(activity, unitSpinner, 8, resultList, realLSKValue, lskUnit.getName(), selectedUnit, false);

        } else if(selectedUnit.getId() == 273){ // LSK
            double realLSKValue = value;

            // LSK input: Celsius is value × 100, but the other scales are not taken from Celsius
            // directly; they run Celsius, Delisle, Newton, Romer, Reaumur, then Rankine. For 1:
            // Celsius 100, Delisle 0, Newton 33, Romer about 59.9997 and Kelvin close to 373.15.
            double realTCValue = realLSKValue * 100.0;
            double realDelisleValue = (100.0 - realTCValue) * 1.5;
            double realNewtonValue = (150.0 - realDelisleValue) * 0.22;
            double realRomerValue = 1.5909 * realNewtonValue + 7.5;
            double realReaumurValue = (realRomerValue - 7.5) * 1.5238;
            double realRankineValue = 2.25 * realReaumurValue + 491.67;
            double realTFValue = realRankineValue - 459.67;
            // Kelvin comes from Rankine at the end of that chain, and the clamp test uses it. For
            // -3: Celsius -300, Delisle 600, Newton -99, Rankine about -48.3 and Kelvin about
            // -26.8, so the fixed set is shown.
            double realKelvinValue = 5.0 * realRankineValue / 9.0;

            double displayTFValue;
            double displayRankineValue;
            double displayKelvinValue;
            double displayTCValue;
            double displayReaumurValue;
            double displayRomerValue;
            double displayNewtonValue;
            double displayDelisleValue;

            if(realKelvinValue <= 0){
                displayKelvinValue = 0;
                displayTCValue = -273.15;
                displayRankineValue = 5.684342e-14;
                displayTFValue = -459.67;
                displayReaumurValue = -218.52;
                displayRomerValue = -135.9038;
                displayNewtonValue = -90.1395;
                displayDelisleValue = 559.725;
            }else{
                displayRankineValue = realRankineValue;
                displayTFValue = realTFValue;
                displayKelvinValue = realKelvinValue;
                // The Celsius row uses the direct value × 100, not a value derived back through
                // the chain.
                displayTCValue = realTCValue;
                displayReaumurValue = realReaumurValue;
                displayRomerValue = realRomerValue;
                displayNewtonValue = realNewtonValue;
                displayDelisleValue = realDelisleValue;
            }
            addValueRow(activity, unitSpinner, 0, resultList, displayTFValue, fahrenheitUnit.getName() + " (" + fahrenheitUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 1, resultList, displayTCValue, celsiusUnit.getName() + " (" + celsiusUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 2, resultList, displayKelvinValue, kelvinUnit.getName() + " (" + kelvinUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 3, resultList, displayRankineValue, rankineUnit.getName() + " (" + rankineUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 4, resultList, displayReaumurValue, reaumurUnit.getName() + " (" + reaumurUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 5, resultList, displayRomerValue, romerUnit.getName() + " (" + romerUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 6, resultList, displayNewtonValue, newtonUnit.getName() + " (" + newtonUnit.getAbbreviation() + ")", selectedUnit, false);
            addValueRow(activity, unitSpinner, 7, resultList, displayDelisleValue, delisleUnit.getName() + " (" + delisleUnit.getAbbreviation() + ")", selectedUnit, false);
            // In this branch the bold LSK row shows the typed value, even when the rows above show
            // the fixed set.
            addValueRow(activity, unitSpinner, 8, resultList, value, lskUnit.getName(), selectedUnit, true);

        }


    }
}
