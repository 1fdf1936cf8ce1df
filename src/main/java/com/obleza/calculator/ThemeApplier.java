/*
 * One-shot global layout listener that applies the saved theme colours to MainActivity once layout
 * has happened. It reads two colour strings from Prefs, falling back to the app's colour
 * resources, hands them to applyColors, and on API 21 and up also sets the recents-screen task
 * description. At the end it unregisters itself from the navigation view, so it acts on a single
 * layout pass.
 */
package com.obleza.calculator;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.ViewTreeObserver;

import com.obleza.calculator.conversion.Prefs;

class ThemeApplier implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    ThemeApplier(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // The default is # plus the hex of the ARGB int, e.g. 0xFF112233 gives #ff112233;
        // toHexString drops leading zeros, so a colour with a zero alpha yields fewer than eight
        // digits.
        final String primaryColor = Prefs.getString(
                activity.getApplicationContext(),
                Prefs.PrefKeys.color1Key,
                "#" + Integer.toHexString(ContextCompat.getColor(
                        activity.getApplicationContext(), R.color.colorPrimaryDark))
        );
        final String backdropColor = Prefs.getString(
                activity.getApplicationContext(),
                Prefs.PrefKeys.color2Key,
                "#" + Integer.toHexString(ContextCompat.getColor(
                        activity.getApplicationContext(), R.color.colorPrimaryBack))
        );

        // An empty stored primary colour skips both applyColors and the task description; the
        // backdrop string is passed on as stored.
        if (primaryColor != null && !primaryColor.isEmpty()) {
            activity.applyColors(primaryColor, backdropColor);

            // The recents-screen task colour needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
                // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on other forms.
                ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(
                        activity.getString(R.string.app_name),
                        logo,
                        Color.parseColor(primaryColor)
                );
                activity.setTaskDescription(taskDesc);
            }
        }

        // removeOnGlobalLayoutListener exists from API 16; earlier levels only offer the
        // deprecated removeGlobalOnLayoutListener, hence the suppressed warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.navigationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.navigationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
