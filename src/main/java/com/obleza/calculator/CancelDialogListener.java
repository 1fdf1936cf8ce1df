/*
 * Dialog button handler that cancels its dialog, whichever button index it is passed.
 */
package com.obleza.calculator;

import android.content.DialogInterface;

class  CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog,int i) { dialog.cancel(); }
}
