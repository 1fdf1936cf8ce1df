/*
 * Binds the precision seek bar to SettingsActivity: each progress change goes to setPrecision, and
 * the precision digits view fades in while the thumb is held and fades out on release.
 */
package com.obleza.calculator;

import android.widget.SeekBar;

class PrecisionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    PrecisionSeekListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls, such as the one in ResetDefaultsListener,
        // update the precision as well.
        activity.setPrecision(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.startViewAnimation(activity.precisionDigitsView, android.R.anim.fade_in);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.startViewAnimation(activity.precisionDigitsView, android.R.anim.fade_out);
    }
}
