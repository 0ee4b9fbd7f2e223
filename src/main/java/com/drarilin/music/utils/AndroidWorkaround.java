/*
 * Makes an activity draw edge to edge beneath the status and navigation bars. On devices with a
 * virtual navigation bar, it also keeps the content view's height equal to the bottom of the
 * visible window area. setNavbarColor attaches the resizer first, then changes the window flags.
 * The resizer lives on as a global-layout listener of the content view and recomputes on every
 * layout pass. It touches the layout params only when the visible bottom has changed.
 */
package com.drarilin.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 让内容视图的高度跟随窗口可见区域变化，用于沉浸式窗口下有虚拟导航栏的设备。
 * <p>
 * 用法：AndroidWorkaround.assistActivity( findViewById(android.R.id.content) );
 */
public class AndroidWorkaround {

    public static void setNavbarColor(Activity activity) {
        // 如果有虚拟导航栏，让内容高度跟随可见区域调整
        if (checkDeviceHasNavigationBar(activity)) {
            assistActivity(activity.findViewById(android.R.id.content));
        }
        // 内容延伸到系统栏下方，由窗口绘制系统栏背景
        Window window = activity.getWindow();
        // With the translucent flags off, the flags below apply: LAYOUT_STABLE keeps insets
        // constant as bars change, and LAYOUT_FULLSCREEN with LAYOUT_HIDE_NAVIGATION lays content
        // out under both bars without hiding them.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Call this on your main content ID
     *
     * @param content The main content id - findViewById ( android.R.id.content )
     */
    public static void assistActivity(View content) {
        // The instance is not stored anywhere; the listener registered on the view tree keeps it
        // alive. Calling this twice on one view adds two listeners.
        new AndroidWorkaround(content);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout with a nonzero visible bottom always resizes.
     */
    private int usableHeightPrevious;
    /**
     * Captured once; each resize writes its height into this same params object.
     */
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        // Example: with a visible bottom of 2200, a keyboard 800 px tall lowers it to 1400, so
        // height becomes 1400 and a layout is requested. That layout fires this listener again,
        // finds 1400 unchanged and stops, which keeps requestLayout from looping.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // 可见区域改变(如键盘展开和隐藏)
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses r.bottom rather than r.height(), so the strip under the status bar is included,
        // matching content laid out from the top of the screen.
        return r.bottom;// 可见区域的底部坐标
    }

    /**
     * 判断设备是否有虚拟导航栏
     *
     * @param context
     * @return true 有， false 没有
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the framework has no such boolean, leaving the answer
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the hidden android.os.SystemProperties key qemu.hw.mainkeys by reflection. "1"
            // forces false and "0" forces true. Any other value keeps the resource answer, and any
            // reflection failure is ignored.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

}
