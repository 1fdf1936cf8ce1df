/*
 * Application subclass that initializes the Mobile Ads SDK with a fixed app ID as soon as the
 * process starts, before any activity runs.
 */
package com.obleza.calculator;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }
}
