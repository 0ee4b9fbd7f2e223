package com.drarilin.music.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * Gives the view the status bar's height, so the content below it is not drawn under the bar.
     */
    public static void setMyBarHeight(View view, Context context) {
        int height = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
