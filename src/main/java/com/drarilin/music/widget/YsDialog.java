/*
 * Shows the privacy dialog when no agreement is stored and passes the answer to the listener.
 * Agreeing writes the flag and then calls success; refusing calls error and stores nothing, so the
 * dialog appears again on the next call.
 */
package com.drarilin.music.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

/**
 * The privacy consent. Agreement is kept under "ysxy" ("1"), and once given the dialog is not
 * shown again: success() runs at once.
 */
public class YsDialog {

    public static void showYsDialog(View view, Activity activity, YsDialogListener listener) {
        if ("1".equals(SPUtils.getInstance().getString("ysxy"))) {
            listener.success();
            return;
        }
        // The dialog cannot be cancelled, so Back or a tap outside does not close it without one
        // of the two answers.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用本应用！在使用前，请您仔细阅读《用户协议》和《隐私政策》。我们会依据相关规定收集、使用您的个人信息，用于识别歌曲、登录和会员服务。点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.getInstance().put("ysxy", "1");
                    listener.success();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }

    public interface YsDialogListener {
        void success();

        void error();
    }
}
