/*
 * Click listener that, when its view is tapped, selects a position in the main activity's unit
 * spinner; the position is fixed when the listener is built.
 */
package com.obleza.calculator;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;
    FirstItemClickListener(MainActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View v) { activity.unitSpinner.setSelection(position); }
}
