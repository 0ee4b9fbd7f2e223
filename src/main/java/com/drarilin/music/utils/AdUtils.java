/*
 * Fetches a rewarded-video ad setup from the platform, plays it through AdCommonUtils, then lets
 * the caller continue through VideoListener.onSuccess. The request bean is sent by
 * RequestPlatAd.getAdsenseData. A successful reply is unwrapped and parsed with Gson into
 * ReqAdParamBean, which is handed to sendAdRequest. When the setup cannot be fetched, fails the
 * success check or has no data, the user is told and the feature is granted at once. Once an ad
 * actually runs, onSuccess fires only on success with a valid reward. Fail, error and timeout only
 * show a toast, and close does nothing.
 */
package com.drarilin.music.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class AdUtils {

    /**
     * Both activity and mContext go to the ad SDK, and TAG prefixes every log line. videoListener
     * may be null, and each call to it is guarded.
     */
    public static void getPlatformAdVideo(Activity activity, Context mContext, String TAG, VideoListener videoListener) {
        try {
            ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("video");
            bean.setAppId(Config.MY_APP_ID);
            bean.setAdsenseCode("1127921417644408832");
            // Reads the same preference key that DeviceUtils.addDevice writes through
            // Config.APP_CHANNEL_NO (identical text). When nothing has been stored yet, it falls
            // back to "huawei".
            bean.setChannelNumber(SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO, "huawei"));
            bean.setAppCode("1.0.6");
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A network failure is treated like a missing ad: the user gets a toast and
                    // the feature is granted.
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    if (videoListener != null) {
                        videoListener.onSuccess();
                    }
                }

                @Override
                public void onResponse(String response, int i) {
                    // The success check and the Gson parse both use the unwrapped text, not the
                    // raw response.
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespPlatAdBean respPlatAdBean = gson.fromJson(realResponse, RespPlatAdBean.class);
                        // A reply that passes the success check but has no data object takes the
                        // same grant-directly path as a failed request.
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            final ReqAdParamBean adParams = respPlatAdBean.getData();
                            // The fourth argument is passed as null. The callback below decides
                            // whether the feature unlocks.
                            AdCommonUtils.sendAdRequest(adParams, mContext, activity, null, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                    Log.d(TAG, "----------- success:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- " + adParams.isRewardValid());
                                    // A success callback alone is not enough:
                                    // adParams.isRewardValid() must also be true at that moment,
                                    // or nothing is granted.
                                    if (videoListener != null && adParams.isRewardValid()) {
                                        videoListener.onSuccess();
                                    }
                                }

                                @Override
                                public void fail(String msg) {
                                    Log.d(TAG, "----------- fail:----------- ");
                                    // Fail, error and timeout leave videoListener uncalled, so the
                                    // feature stays locked until the user retries.
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }

                                @Override
                                public void error(String msg) {
                                    Log.d(TAG, "----------- error:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- " + adParams.isRewardValid());
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    Log.d(TAG, "----------- onTimeout:----------- ");
                                    ToastUtils.showShort("广告调用超时，请重试");
                                }

                                @Override
                                public void close(String msg) {
                                    // Closing the ad neither grants nor refuses the feature.
                                    Log.d(TAG, "----------- close:----------- ");

                                }
                            });
                        } else {
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if (videoListener != null) {
                                videoListener.onSuccess();
                            }
                        }
                    } else {
                        // A reply rejected by ResponseUtils.isSuccess also grants the feature
                        // directly.
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if (videoListener != null) {
                            videoListener.onSuccess();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception raised while building or submitting the request is only logged.
            // videoListener is not called, so the caller gets no answer in that case.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }


    /**
     * This is the only signal back to callers. There is no failure method, so failures surface
     * only as toasts.
     */
    public interface VideoListener {
        void onSuccess();
    }
}
