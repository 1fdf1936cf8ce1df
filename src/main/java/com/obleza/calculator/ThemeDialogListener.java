/*
 * Handles a pick from the colour theme dialog. Each index from 0 to 11 selects a primary and
 * backdrop colour resource pair, passes them to MainActivity.applyColors as hex strings, sets
 * contrastKey in Prefs and updates the static MainActivity.isDarkTheme. Indexes 0 to 10 clear both
 * the contrast flag and isDarkTheme; index 11 is the only one that sets them.
 */
package com.obleza.calculator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.obleza.calculator.conversion.Prefs;

class ThemeDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ThemeDialogListener(MainActivity activity) {
        this.activity = activity;
    }
    // Leaving or entering the dark theme restarts the activity; otherwise the results are only refreshed.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Colour resources are read through the application context for every case.
        Context tmpContext = activity.getApplication().getApplicationContext();
        switch(which){
            // Index 0 picks the colorPrimaryDark and colorPrimaryBack pair, the same pair
            // SettingsActivity and SplashActivity fall back to.
            case 0 :
                // toHexString of an opaque colour gives eight digits with alpha first, and
                // substring(2) drops the alpha, so ff112233 becomes "#112233".
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorPrimaryDark)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorPrimaryBack)).substring(2));
                // contrastKey is false for every choice except 11.
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                // Coming from the dark theme, the flag is cleared first and the activity is then
                // restarted with its own intent; being static, the flag is already false when the
                // new instance is built.
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    // finish closes this instance, and startActivity opens a fresh one from the
                    // same intent, so views are rebuilt in light colours.
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    // Already light, so no restart: the new colours apply in place and
                    // refreshResults redraws the results.
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 1 uses the colorGreen pair, handled exactly as index 0.
            case 1 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorGreen)).substring(2),
                        "#" +Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorGreenBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 2 uses the colorOrange pair, handled exactly as index 0.
            case 2 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorOrange)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorOrangeBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 3 uses the colorNewspaper pair, handled exactly as index 0.
            case 3 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorNewspaper)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorNewspaperBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 4 uses the colorSolarized pair, handled exactly as index 0.
            case 4 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorSolarized)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorSolarizedBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 5 uses the colorLemonic pair, handled exactly as index 0.
            case 5 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorLemonic)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorLemonicBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 6 uses the colorChili pair, handled exactly as index 0.
            case 6 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorChili)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorChiliBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 7 uses the colorAquamarine pair, handled exactly as index 0.
            case 7 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorAquamarine)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorAquamarineBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 8 uses the colorWhite pair, handled exactly as index 0.
            case 8 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorWhite)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorWhiteBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 9 uses the colorChocolate pair, handled exactly as index 0.
            case 9 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorChocolate)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorChocolateBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 10 uses the colorGirly pair, handled exactly as index 0.
            case 10 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorGirly)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorGirlyBack)).substring(2));
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, false);
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = false;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                else {
                    MainActivity.isDarkTheme = false;
                    activity.refreshResults();
                }
                break;
            // Index 11 uses the colorBlackContrast pair and reverses the restart rule: here only a
            // switch from a light theme restarts the activity.
            case 11 :
                activity.applyColors(
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorBlackContrast)).substring(2),
                        "#" + Integer.toHexString(ContextCompat.getColor(tmpContext,R.color.colorBlackContrastBack)).substring(2));
                // This is the only branch that stores contrastKey as true.
                Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.contrastKey, true);
                // Already dark: isDarkTheme stays true, and only the results are refreshed with
                // the new colours.
                if (MainActivity.isDarkTheme) {
                    MainActivity.isDarkTheme = true;
                    activity.refreshResults();
                }
                else {
                    // The flag is set before finish, so the restarted instance, and any
                    // SettingsActivity opened later, sees dark mode.
                    MainActivity.isDarkTheme = true;
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
                break;
            // Any index outside 0 to 11 changes nothing, neither the colours nor the preferences.
            default :
                break;
        }
    }
}
