/*
 * Navigation drawer toggle that keeps the standard open handling and then hides the soft keyboard
 * once the drawer is open. The main activity is stored apart from the Activity passed to the
 * superclass, and it is used to reach both the input method service and the focused view.
 */
package com.obleza.calculator;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHidingDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;
        KeyboardHidingDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openResId, int closeResId) {
            super(activity,drawerLayout,toolbar,openResId,closeResId);
            this.activity = mainActivity;
        }
    @Override public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view there is no window to take the keyboard from, so nothing is hidden.
        if (focusedView != null) {
            IBinder windowToken = focusedView.getWindowToken();
            // A view that is not attached to a window returns a null token; either null skips the
            // call instead of throwing.
            if (inputMethodManager != null && windowToken != null) { inputMethodManager.hideSoftInputFromWindow(windowToken, 0); }
        }
    }
}
