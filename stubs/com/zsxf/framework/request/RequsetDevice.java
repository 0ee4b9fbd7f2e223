package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;

/**
 * Stand-in for the maker's framework (not served): registers a device.
 */
public class RequsetDevice {

    public static void addData(ReqAddDevice bean, StringCallback callback) {
        RequestBase.post(Constants.deviceAdd, bean, callback);
    }
}
