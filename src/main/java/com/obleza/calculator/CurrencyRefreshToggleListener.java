/*
 * Click handler for a settings checkbox that copies its checked state into the currencyRefreshKey
 * boolean of the package-named preferences through Prefs.
 */
package com.obleza.calculator;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.obleza.calculator.conversion.Prefs;

class CurrencyRefreshToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    CurrencyRefreshToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // The view must be an AppCompatCheckBox or the cast throws; a checkbox toggles before its
        // click listener runs, so isChecked gives the state after the click.
        if (((AppCompatCheckBox) view).isChecked()) {
            Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.currencyRefreshKey, true);
        } else {
            Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.currencyRefreshKey, false);
        }
    }
}
