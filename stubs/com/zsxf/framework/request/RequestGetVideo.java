package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

/**
 * Stand-in for the maker's framework (not served): a page of a category's videos or songs.
 */
public class RequestGetVideo {

    public static void getData(ReqVideoBean bean, StringCallback callback) {
        RequestBase.post(Constants.videoData, bean, callback);
    }
}
