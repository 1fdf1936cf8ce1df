/*
 * Works exactly like FirstItemClickListener: a tap selects the position given at construction in
 * the main activity's unit spinner.
 */
package com.obleza.calculator;

import android.view.View;

class SecondItemClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;
    SecondItemClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View v) { activity.unitSpinner.setSelection(position); }
}
