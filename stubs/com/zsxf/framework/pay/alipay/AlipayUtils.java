// Stand-in for the maker's framework (com.zsxf.framework, not served): the Alipay billing stand-in, which always answers unpaid.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.RequestGetOrderInfo;

import okhttp3.Call;

public class AlipayUtils {

    private static final String TAG = "AlipayUtils";

    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** No payment can be made here: the order stays unpaid and the listener hears error. */
    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> listener.error("未支付"));
    }

    /** Reports the order to the backend, which answers only its paid state. */
    public static void notifyOrder(String prepayId) {
        RequestGetOrderInfo.notifyOrder(prepayId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "notifyOrder: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "notifyOrder: " + response);
            }
        });
    }
}
