package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

/**
 * Stand-in for the maker's framework (not served): signs in, the reply's data holding a new user's token.
 */
public class RequestLogin {

    public static void login(ReqUser bean, StringCallback callback) {
        RequestBase.post(Constants.login, bean, callback);
    }
}
