package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

/**
 * Stand-in for the maker's framework (not served): the entry (a category as itemsId) for an ad code.
 */
public class RequestGetAdList {

    public static void getData(ReqGetAdListBean bean, StringCallback callback) {
        RequestBase.post(Constants.AD_CODE_LIST, bean, callback);
    }
}
