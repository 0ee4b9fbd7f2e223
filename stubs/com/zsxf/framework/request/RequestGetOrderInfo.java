package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

/**
 * Stand-in for the maker's framework (not served): orders: add one, list the paid ones, ask for one's paid state.
 */
public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean bean, StringCallback callback) {
        RequestBase.post(Constants.orderInfo, bean, callback);
    }

    public static void getSuccOrderList(ReqOrderBean bean, StringCallback callback) {
        RequestBase.post(Constants.BASE_URL + "api/order/succList", bean, callback);
    }

    /** The backend answers the order's paid state; reporting never marks an order paid. */
    public static void notifyOrder(String prepayId, StringCallback callback) {
        OkHttpUtils.post().url(Constants.order_notify).addParams("prepayid", prepayId).build().execute(callback);
    }
}
