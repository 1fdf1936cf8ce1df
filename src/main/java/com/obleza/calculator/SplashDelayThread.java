/*
 * Background thread that holds the splash screen for about 500 ms in five 100 ms sleeps, then
 * finishes the splash activity and starts MainActivity by explicit class name.
 */
package com.obleza.calculator;

import android.content.Intent;

class SplashDelayThread extends Thread {
    final SplashActivity activity;

    SplashDelayThread(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        int elapsed = 0;
        try {
            while (elapsed < 500) {
                Thread.sleep(100L);
                elapsed += 100;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when a sleep is interrupted, so the app still moves on
            // to MainActivity.
            activity.finish();
            Intent intent = new Intent();
            intent.setClassName("com.obleza.calculator", "com.obleza.calculator.MainActivity");
            activity.startActivity(intent);
        }
    }
}
