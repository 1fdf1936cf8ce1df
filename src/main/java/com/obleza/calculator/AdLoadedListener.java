/*
 * Ad callback that sets the main activity's adsRemoved flag to true each time an ad finishes
 * loading.
 */
package com.obleza.calculator;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
    final MainActivity activity;
    AdLoadedListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() { activity.adsRemoved = true; }
}
