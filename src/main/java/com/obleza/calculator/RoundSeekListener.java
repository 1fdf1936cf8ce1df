/*
 * Binds the rounding seek bar to SettingsActivity: each progress change goes to setRoundDigits,
 * and the round digits view fades in while the thumb is held and fades out on release.
 */
package com.obleza.calculator;

import android.widget.SeekBar;

class RoundSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    RoundSeekListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for setProgress calls such as the reset handler's, as fromUser is ignored.
        activity.setRoundDigits(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.startViewAnimation(activity.roundDigitsView, android.R.anim.fade_in);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.startViewAnimation(activity.roundDigitsView, android.R.anim.fade_out);
    }
}
