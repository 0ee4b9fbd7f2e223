// Stand-in for XPopup (com.lxj.xpopup, not served): its Builder makes framework AlertDialogs.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {

        private final Context context;
        private boolean darkTheme;
        private boolean shadowBg = true;
        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder hasShadowBg(boolean shadowBg) {
            this.shadowBg = shadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** A list dialog; a tap reports the row's position and text. */
        public AlertDialog asBottomList(String title, String[] data, OnSelectListener listener) {
            // In XPopup this gives a list popup that rises from the bottom of the screen, but this
            // stub's AlertDialog list sits where an ordinary dialog does, and a tap on a row both
            // reports the row and closes the dialog.
            return create(builder()
                    .setTitle(title)
                    .setItems(data, (dialog, which) -> listener.onSelect(which, data[which])));
        }

        public AlertDialog asConfirm(String title, String content, String cancelText, String confirmText,
                                     OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                     boolean isHideCancel) {
            AlertDialog.Builder builder = builder()
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, (dialog, which) -> confirmListener.onConfirm());
            if (!isHideCancel) {
                builder.setNegativeButton(cancelText, (dialog, which) -> cancelListener.onCancel());
            }
            return create(builder);
        }

        private AlertDialog.Builder builder() {
            return new AlertDialog.Builder(context, darkTheme
                    ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                    : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }

        private AlertDialog create(AlertDialog.Builder builder) {
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (!shadowBg) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (moveUpToKeyboard) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            return dialog;
        }
    }
}
