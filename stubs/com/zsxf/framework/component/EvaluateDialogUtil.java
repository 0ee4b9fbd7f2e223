// Stand-in for the maker's framework (com.zsxf.framework, not served): the store-rating prompt; no store is opened here.
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class EvaluateDialogUtil {

    public static void showEvaluateDialog(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(activity)
                .setTitle("评价")
                .setMessage("此处会打开应用商店为本应用评分")
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
