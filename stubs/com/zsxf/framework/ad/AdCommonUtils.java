// Stand-in for the maker's framework (com.zsxf.framework, not served): its ad platforms never fill.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdCommonUtils {

    /** No ad platform is reachable here, so every request reports fail on the main thread. */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity,
                                     ViewGroup container, AdCallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad fill"));
    }
}
