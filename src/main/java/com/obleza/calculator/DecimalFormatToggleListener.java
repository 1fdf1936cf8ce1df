/*
 * Click handler that switches the stored decimal format between a scientific pattern and a plain
 * one, writing the checkbox state next to it so the two keys change together.
 */
package com.obleza.calculator;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.obleza.calculator.conversion.Prefs;

class DecimalFormatToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    DecimalFormatToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (((AppCompatCheckBox) view).isChecked()) {
            // Both values follow java.text.DecimalFormat pattern syntax: under 0.###E0 the number
            // 1500 reads 1.5E3, under the plain 0 pattern it reads 1500.
            Prefs.setString(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatKey, "0.###E0");
            Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatCheckedKey, true);
        } else {
            Prefs.setString(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatKey, "0");
            Prefs.setBoolean(activity.getApplicationContext(), Prefs.PrefKeys.decimalFormatCheckedKey, false);
        }
    }
}
