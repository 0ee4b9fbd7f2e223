package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

/**
 * Stand-in for the maker's framework (not served): a user function's counts, and using it.
 */
public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction bean, StringCallback callback) {
        RequestBase.post(Constants.BASE_URL + "api/user/function/get", bean, callback);
    }

    public static void editUseNum(ReqUserFuction bean, StringCallback callback) {
        RequestBase.post(Constants.BASE_URL + "api/user/function/edit", bean, callback);
    }
}
