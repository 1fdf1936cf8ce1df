/*
 * Dialog button handler that stores disclaimerShowed as 1 in MainActivity's shared preferences and
 * then cancels the dialog.
 */
package com.obleza.calculator;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DisclaimerDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DisclaimerDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = MainActivity.preferences.edit();
        // The flag is an int under its own key, separate from the about dialog's flag.
        editor.putInt("disclaimerShowed", 1);
        editor.apply();
        dialogInterface.cancel();
    }
}
