/*
 * Closes the settings screen with RESULT_OK, so the activity that started it for a result receives
 * a success code.
 */
package com.obleza.calculator;

import android.app.Activity;
import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish for it to be delivered.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
