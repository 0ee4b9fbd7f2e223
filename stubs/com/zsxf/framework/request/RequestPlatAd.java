package com.zsxf.framework.request;

import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

/**
 * Stand-in for the maker's framework (not served): the ad configured for an adsense code.
 */
public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback callback) {
        RequestBase.post(Constants.BASE_URL + "api/ad/platform", bean, callback);
    }
}
