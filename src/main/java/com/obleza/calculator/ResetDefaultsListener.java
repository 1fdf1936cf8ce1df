/*
 * Restores settings defaults: moves both seek bars and both checkboxes back and writes the
 * matching preference values directly.
 */
package com.obleza.calculator;

import android.view.View;

import com.obleza.calculator.conversion.Prefs;

class ResetDefaultsListener implements View.OnClickListener {
    final SettingsActivity activity;

    ResetDefaultsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // setProgress fires the seek bar listeners, so precision and rounding are updated through
        // them.
        activity.precisionSeekBar.setProgress(SettingsActivity.defaultPrecision);
        activity.roundSeekBar.setProgress(SettingsActivity.defaultRoundDigits);
        // setChecked does not fire the checkbox click listeners, so the three preferences below
        // are written here by hand.
        activity.decimalFormatCheckBox.setChecked(false);
        activity.updateCurrencyCheckBox.setChecked(true);
        // Replaces the pattern that DecimalFormatToggleListener stores as 0 or 0.###E0.
        Prefs.setString(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatKey, SettingsActivity.defaultDecimalSymbol);
        Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatCheckedKey, false);
        Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.currencyRefreshKey, true);
    }
}
