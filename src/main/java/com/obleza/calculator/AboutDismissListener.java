/*
 * Dialog button handler that records in MainActivity's shared preferences that the about dialog
 * was acknowledged, then cancels the dialog.
 */
package com.obleza.calculator;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AboutDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AboutDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = MainActivity.preferences.edit();
        editor.putInt("aboutShowed", 1);
        // apply writes asynchronously, so the flag is visible to later reads at once but reaches
        // disk later.
        editor.apply();
        dialogInterface.cancel();
    }
}
