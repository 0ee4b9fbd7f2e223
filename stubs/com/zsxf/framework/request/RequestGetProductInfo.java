package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

/**
 * Stand-in for the maker's framework (not served): the products on sale.
 */
public class RequestGetProductInfo {

    public static void getData(ReqRechageBean bean, StringCallback callback) {
        RequestBase.post(Constants.product_info, bean, callback);
    }
}
