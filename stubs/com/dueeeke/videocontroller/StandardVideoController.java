// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller, not served): a layer showing the title.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        addView(titleView);
    }
}
