/*
 * Debounces result refreshes while the user types. Each edit starts the edit text's animation,
 * cancels any pending refresh and posts the one shared RefreshRunnable on the main looper, which
 * later runs the refresh and clears the animation. Only afterTextChanged does any work.
 */
package com.obleza.calculator;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.EditText;

class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;
    final EditText editText;
    final Animation animation;
    /**
     * Bound to the main looper, so the posted refresh runs on the UI thread.
     */
    Handler handler;
    Runnable refreshRunnable;

    SearchTextWatcher(MainActivity mainActivity, EditText editText, Animation animation) {
        this.activity = mainActivity;
        this.editText = editText;
        this.animation = animation;
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshRunnable = new RefreshRunnable(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        editText.startAnimation(animation);
        // Dropping the earlier post means a burst of keystrokes in a delayed category refreshes
        // once; keys at 0, 100 and 200 ms give one refresh at about 500 ms.
        handler.removeCallbacks(refreshRunnable);
        // Categories 1, 16 and 19 refresh with a short delay, all others at once
        if (activity.selectedCategory.getId() == 1
                || activity.selectedCategory.getId() == 16
                || activity.selectedCategory.getId() == 19) {
            handler.postDelayed(refreshRunnable, 300L);
        } else {
            // A zero delay still defers the refresh until this callback has returned.
            handler.postDelayed(refreshRunnable, 0L);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
