// Stand-in for the maker's framework (com.zsxf.framework, not served): the WeChat billing stand-in; no payment is ever made.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.util.Log;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    private static final String TAG = "WXPayUtil";

    /** There is no WeChat app to register with here. */
    public static void registerApp(Context context) {
    }

    /** No WeChat app answers here, so the order stays unpaid and nothing is reported. */
    public static void startPay(RespOrderBean order, RechageBean product) {
        Log.d(TAG, "startPay: no WeChat payment here, order left unpaid");
    }
}
