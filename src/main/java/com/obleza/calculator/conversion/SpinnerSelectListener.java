/*
 * Click handler that moves a spinner's selection to the index fixed at construction.
 */
package com.obleza.calculator.conversion;

import android.view.View;
import android.widget.Spinner;

class SpinnerSelectListener implements View.OnClickListener {
    final int index;
    final Spinner spinner;
    final UnitRowBuilder builder;

    SpinnerSelectListener(UnitRowBuilder unitRowBuilder, Spinner spinner, int index) {
        this.builder = unitRowBuilder;
        this.spinner = spinner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The spinner's item-selected listener fires only if this changes the current position.
        spinner.setSelection(index);
    }
}
