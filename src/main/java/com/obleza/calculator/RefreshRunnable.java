/*
 * Task posted by SearchTextWatcher that recomputes MainActivity's results and then clears the edit
 * text's animation.
 */
package com.obleza.calculator;

class RefreshRunnable implements Runnable {
    final SearchTextWatcher watcher;

    RefreshRunnable(SearchTextWatcher textWatcher) {
        this.watcher = textWatcher;
    }

    @Override
    public void run() {
        try {
            watcher.activity.refreshResults();
            watcher.editText.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
