package com.jalnevel.controls;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading indicator shown while a server request is in flight: a plain dialog holding a
 * spinning ProgressBar. It can't be cancelled by the user; the screen hides it when the answer
 * arrives.
 */
public class ViewDialog {

    private Activity activity;
    private Dialog dialog;

    public ViewDialog(Activity activity) {
        this.activity = activity;
    }

    // shows the loader; the dialog is made on first use
    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(new ProgressBar(activity));
        }
        dialog.show();
    }

    // hides the loader if it is showing
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // true while the loader is on screen
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }
}
