package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

/**
 * Stand-in for the maker's framework (not served): a user's name, avatar, type and end date; the user's log-off.
 */
public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        RequestBase.post(Constants.user_info, bean, callback);
    }

    public static void userLogOff(ReqUser bean, StringCallback callback) {
        RequestBase.post(Constants.BASE_URL + "api/user/logoff", bean, callback);
    }
}
