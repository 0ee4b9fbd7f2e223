// Stand-in for PromptDialog (me.leefeng:promptlibrary, not served): one framework AlertDialog showing the message.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class PromptDialog {

    private static final long AUTO_DISMISS_MS = 1500;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Stays up until dismiss() or the next message. */
    public void showLoading(String msg) {
        show(msg, false);
    }

    /**
     * showError, showSuccess and showInfo all behave the same here, whereas promptlibrary marks
     * each kind of message with its own icon.
     */
    public void showError(String msg) {
        show(msg, true);
    }

    public void showSuccess(String msg) {
        show(msg, true);
    }

    public void showInfo(String msg) {
        show(msg, true);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void show(String msg, boolean autoDismiss) {
        dismiss();
        dialog = new AlertDialog.Builder(activity).setMessage(msg).create();
        dialog.show();
        if (autoDismiss) {
            handler.postDelayed(dismissTask, AUTO_DISMISS_MS);
        }
    }
}
