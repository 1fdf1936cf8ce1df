package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app the way a user does and reads what its screens show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void freshProcess() {
        IInAppBillingService.Stub.setOwned();
        InterstitialAd.shown = 0;
        Calculator.showInterstitial = true;
        Calculator.showInterstitialAlreadyShown = false;
        Calculator.currentUnit = null;
        Calculator.currentUnitCategory = null;
    }

    /** Starts a splash screen, waits out its delay and starts the screen that it opens. */
    static <T extends Activity> T launch(Class<? extends Activity> splash, Class<T> screen) throws Exception {
        Intent next = opened(Robolectric.buildActivity(splash).setup().get());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return restart(screen, next);
    }

    /** Waits for a splash screen's delay thread to open the next screen. */
    static Intent opened(Activity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    static MainActivity launch() throws Exception {
        return launch(SplashActivity.class, MainActivity.class);
    }

    static <T extends Activity> T restart(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle(100);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks a category in a drawer's list by its name. */
    static void choose(ListView drawer, String category) {
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i).toString().equals(category)) {
                drawer.performItemClick(null, i, i);
            }
        }
        idle(500);
    }

    static void type(Activity activity, int field, String value) {
        ((EditText) activity.findViewById(field)).setText(value);
        idle(500);
    }

    /** Each result row as "value name", with a "*" before a bold one. */
    static List<String> rows(Activity activity, int list) {
        List<String> rows = new ArrayList<>();
        LinearLayout layout = (LinearLayout) activity.findViewById(list);
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) layout.getChildAt(i);
            if (row.getChildAt(0) instanceof TextView) {
                TextView value = (TextView) row.getChildAt(0);
                Typeface typeface = value.getTypeface();
                rows.add((typeface != null && typeface.isBold() ? "*" : "") + value.getText()
                        + " " + ((TextView) row.getChildAt(1)).getText());
            }
        }
        return rows;
    }
}
