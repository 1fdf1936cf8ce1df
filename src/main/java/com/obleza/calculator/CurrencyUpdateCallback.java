/*
 * Runs when a currency update finishes: rebuilds the currency units from the stored rates, shows a
 * long toast with the current local date and time, then sets up the activity's unit spinner again.
 */
package com.obleza.calculator;

import android.widget.Toast;

import com.obleza.calculator.conversion.CurrencyUpdater;
import com.obleza.calculator.conversion.UnitRepository;

import java.text.DateFormat;
import java.util.Date;

class CurrencyUpdateCallback implements CurrencyUpdater.UpdateListener {
    final MainActivity activity;
    final UnitRepository repository;

    CurrencyUpdateCallback(MainActivity mainActivity, UnitRepository unitRepository) {
        this.activity = mainActivity;
        this.repository = unitRepository;
    }

    @Override
    public void onFinished() {
        // Reloads category 16 from the stored rates first, so the spinner set up at the end works
        // from the new units.
        repository.applyStoredRates(activity);
        String formatted = DateFormat.getDateTimeInstance().format(new Date());
        Toast.makeText(
                activity,
                activity.getString(R.string.toast_currency_updated) + " " + formatted,
                Toast.LENGTH_LONG
        ).show();
        activity.setupUnitSpinner();
    }
}
