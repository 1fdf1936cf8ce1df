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
        KeyboardHidingDrawerToggle(MainActivity activity1,Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int openResId, int closeResId) {
            super(activity2,drawerLayout,toolbar,openResId,closeResId);
            this.activity = activity1;
        }
    @Override public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        InputMethodManager tmpInput = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View tmpView = activity.getCurrentFocus();
        if (tmpView != null) {
            IBinder tmpToken = tmpView.getWindowToken();
            if (tmpInput != null && tmpToken != null) { tmpInput.hideSoftInputFromWindow(tmpToken, 0); }
        }
    }
}
