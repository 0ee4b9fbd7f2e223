package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

/**
 * Stand-in for the maker's framework (not served): the config list, its first row for the keyword.
 */
public class RequestConfig {

    public static void getData(ReqConfig bean, StringCallback callback) {
        RequestBase.post(Constants.html, bean, callback);
    }
}
