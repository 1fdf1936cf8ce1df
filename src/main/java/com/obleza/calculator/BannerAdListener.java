/*
 * Shows the banner layout and logs that it did so when an ad loads, but only if ads are enabled
 * and the app has been launched at least twice.
 */
package com.obleza.calculator;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final MainActivity activity;
    final LinearLayout layout;
    BannerAdListener(MainActivity activity,LinearLayout layout) {
        super();
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onAdLoaded() {
        // SplashActivity sets launchCount and counts from 1 on the first launch, so the banner
        // stays hidden on that first run.
        if (activity.adsEnabled && SplashActivity.launchCount>=2) {
            layout.setVisibility(View.VISIBLE);
            activity.logEvent("Info","Banner advertisement showed");
        }
    }
}
