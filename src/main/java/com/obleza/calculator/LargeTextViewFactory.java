/*
 * Supplies the TextViews that a ViewSwitcher swaps between, each anchored to the top, centred
 * horizontally and styled with the platform's large text appearance.
 */
package com.obleza.calculator;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class LargeTextViewFactory implements ViewSwitcher.ViewFactory {
    final SettingsActivity activity;

    LargeTextViewFactory(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View makeView() {
        TextView textView = new TextView(activity.getApplicationContext());
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The context-taking overload is deprecated but exists on every API level, unlike the
        // single-argument one added in API 23.
        textView.setTextAppearance(
                activity.getApplicationContext(),
                android.R.style.TextAppearance_Large
        );
        return textView;
    }
}
