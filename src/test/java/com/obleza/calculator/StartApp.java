/*
 * Brings up the app outside a test run and reports what is on screen. If the local rates server
 * fails to start, the failure is only printed, so the screen still comes up. The splash gets one
 * second of real time, and then the activity it started is built visible. idle advances the main
 * looper in step with wall time, so work on other threads keeps pace. The text tree is printed,
 * and the window is drawn into a 1080 × 1920 picture.
 */
package com.obleza.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import ratesserver.RatesServer;

/**
 * Not a test: the README's start command. Starts the launcher (or -Dstart.activity), waits out
 * the splash, picks -Dstart.category in the drawer, types -Dstart.value, prints what the screen
 * shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            RatesServer.start();
        } catch (Exception e) {
            System.out.println("The rates server did not start: " + e);
        }
        // The class named by start.activity must exist and extend Activity; otherwise forName or
        // asSubclass throws.
        Activity splash = Robolectric.buildActivity(
                Class.forName(System.getProperty("start.activity", SplashActivity.class.getName()))
                        .asSubclass(Activity.class)).setup().get();
        Thread.sleep(1000);
        // If the first screen has started nothing by now, next is null and the next statement
        // throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        idle(3000);
        View root = screen.getWindow().getDecorView();
        String category = System.getProperty("start.category", "");
        ListView drawer = find(root, ListView.class);
        // A screen without a ListView skips the loop. Every item whose text equals the category is
        // clicked, and with the empty default only an item with empty text matches.
        for (int i = 0; drawer != null && i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i).toString().equals(category)) {
                drawer.performItemClick(null, i, i);
            }
        }
        idle(500);
        // A screen without an EditText makes find return null, and setText then throws
        // NullPointerException.
        find(root, android.widget.EditText.class).setText(System.getProperty("start.value", "1"));
        idle(1000);
        System.out.println("Screen: " + screen.getClass().getName() + ", title: " + screen.getTitle());
        print(root);
        // Measuring and laying out at an exact 1080 × 1920 size gives the root the same size as
        // the bitmap before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist; otherwise FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        RatesServer.stop();
    }

    /**
     * Works in 100 ms steps, rounding up, so idle(150) runs two steps. Each step advances the
     * looper's clock by 100 ms and also sleeps 100 ms of real time.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first match or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints each text shown; a row of plain views goes on one line. */
    private static void print(View view) {
        // Hidden views are skipped together with all of their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // row turns null at the first child that is a ViewGroup, which ends the loop. Plain
            // views that are not TextViews add nothing. For example, TextViews "2" and "Metre"
            // give "  2  Metre".
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < group.getChildCount() && row != null; i++) {
                View child = group.getChildAt(i);
                row = child instanceof ViewGroup ? null
                        : child instanceof TextView ? row.append("  ").append(((TextView) child).getText()) : row;
            }
            // Only a group of two or more plain children prints as one line. A group with one
            // child or with nested groups prints each child in turn.
            if (row != null && group.getChildCount() > 1) {
                System.out.println(row);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
