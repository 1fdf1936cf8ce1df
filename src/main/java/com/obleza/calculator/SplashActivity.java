/*
 * Splash screen that counts app launches and colours itself with the stored primary colour before
 * starting SplashDelayThread. The count is kept under counter in this activity's private
 * preferences and is exposed through the static launchCount, which BannerAdListener reads.
 */
package com.obleza.calculator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obleza.calculator.conversion.Prefs;

public class SplashActivity extends Activity {
    /**
     * Static so other classes can read it; it is set once per onCreate, and the first launch gives
     * 1.
     */
    public static int launchCount;
    private SharedPreferences.Editor editor;
    SharedPreferences preferences = null;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_splash);
        preferences = getPreferences(MODE_PRIVATE);
        editor = preferences.edit();
        launchCount = preferences.getInt("counter", 0);
        launchCount++;
        editor.putInt("counter",launchCount);
        // commit writes synchronously, so the new count is saved before the splash continues.
        editor.commit();
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        String primaryColor = Prefs.getString(this,Prefs.PrefKeys.color1Key,
                "#" + Integer.toHexString(ContextCompat.getColor(this,R.color.colorPrimaryDark)));
        // A non-empty colour string colours both the layout and, on API 21 and up, the status bar;
        // an empty one leaves the default look.
        if (primaryColor != null && !primaryColor.isEmpty()) {
            layout.setBackgroundColor(Color.parseColor(primaryColor));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(primaryColor));
            }
        }
        // The thread gets this activity; what follows the splash is up to it.
        new SplashDelayThread(this).start();
    }
}
