/*
 * Runs the launch screen: a dialog attached to the root layout gates everything, and only its
 * success callback sets up shared utilities, starts several remote config fetches into SPUtils and
 * starts the ad-switch request. That request stores the pay switch, ad switch and ad type, then
 * asks for the splash placement settings. The returned platform string decides whether ATSDK with
 * AdToponUtils or AdCommonUtils draws the ad into splash_container. Each failure path and each ad
 * callback handled here ends in goToMainActivity, which waits 500 ms before opening MainActivity,
 * while the dialog's error callback exits the app instead.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.drarilin.music.App;
import com.drarilin.music.MainActivity;
import com.drarilin.music.R;
import com.drarilin.music.utils.AdToponUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.ShareUtil;
import com.drarilin.music.widget.DeviceUuidFactory;
import com.drarilin.music.widget.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;
import com.drarilin.music.utils.EmptyUtils;

/**
 * 开屏广告页面
 */
public class StarActivity extends AppCompatActivity {

    /**
     * Used as the log tag and also handed to AdToponUtils when the splash ad is shown.
     */
    private static final String TAG = "StarActivity";
    /**
     * Root layout that showUrlEntry attaches the dialog to.
     */
    private FrameLayout rl_splash;


    /**
     * Receives the splash ad view from either ad path, and is emptied before every jump to the
     * main page so no ad view stays attached.
     */
    private FrameLayout splash_container;//开屏广告容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.start);
        splash_container = findViewById(R.id.splash_container);
        rl_splash = findViewById(R.id.main_view);
        // Nothing else starts from onCreate: every request waits for the dialog's success callback
        // inside showUrlEntry.
        showUrlEntry();
    }

    /**
     *  跳转至主页面
     */
    private void goToMainActivity() {
        // 设置跳转间隔时长
        new Handler().postDelayed(this::toMainActivity, 500);
    }

    /**
     * 跳转主页面
     */
    private void toMainActivity() {
        // Ad views are cleared before leaving. finish() right after startActivity drops the splash
        // from the back stack, so Back from MainActivity does not return here. Several requests
        // can end here; only the first opens the main page.
        if (isFinishing()) {
            return;
        }
        if (splash_container != null) {
            splash_container.removeAllViews();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     *  判断是否显示广告
     */
    private void checkIsShowAd() {
        // A thrown exception while building or sending the request still reaches goToMainActivity,
        // so a failure here does not leave the user on the splash.
        try {

            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("music_recognition");
            // The channel falls back to "Umeng" when no app_channel_no has been stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.6");
            reqConfig.setKeyword("app.ad.switch");

            String deviceNo = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String deviceNoCfg = SPUtils.getInstance().getString("app_aoid", "");
            // A non-empty stored app_aoid value replaces the generated device UUID; with an empty
            // or missing one, the UUID string is sent instead.
            reqConfig.setDeviceNo(StringUtils.isEmpty(deviceNoCfg) ? deviceNo : deviceNoCfg);


            // On a network error the ad is skipped entirely; only a successful config response
            // moves on to getPlatformAd.
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    // getRealResponse unwraps the raw body before isSuccess and Gson read it.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);

                        // These defaults stay when the response has no rows; otherwise only the
                        // first row is read. Example: data [{configValue "1", adType "", payType
                        // "0"}] stores switch "1", pay "0" and type "csjad", because the empty ad
                        // type is replaced below.
                        String cfg = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            cfg = configBean.getData().get(0).getConfigValue();
                            adType = configBean.getData().get(0).getAdType();
                            payType = configBean.getData().get(0).getPayType();
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }

                        // All three keys are written before getPlatformAd is called, so code
                        // reading them afterwards sees this launch's values.
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        SPUtils.getInstance().put("app.ad.switch", cfg);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        getPlatformAd();
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goToMainActivity();
        }

    }

    /**
     *  获取配置
     */
    private void getConfigData(String keyword) {
        // Unlike getConfig, a non-success response still stores "-1" under keyword, overwriting
        // any earlier value, and a network error stores nothing but schedules the jump to
        // MainActivity. Exceptions thrown while sending are swallowed.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("music_recognition");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.6");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    String cfg = "-1";
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);

                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            cfg = configBean.getData().get(0).getConfigValue();
                        }
                    }
                    // This runs on both branches, so a failed response leaves "-1" rather than a
                    // stale value.
                    SPUtils.getInstance().put(keyword, cfg);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Clearing the kept ATSplashAd's listeners stops its callbacks from reaching this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }

    /**
     * Set by each AdToponUtils callback below; it stays null on the AdCommonUtils path, so
     * onDestroy then has nothing to clear.
     */
    private ATSplashAd splashAd;

    /**
     * 获取平台广告配置
     */
    private void getPlatformAd() {
        // Requests the splash slot configuration and then branches on the returned ad platform.
        // The catch block and each failing response go straight to goToMainActivity.
        try {

            ReqPlatAdBean platAdReq = new ReqPlatAdBean();
            platAdReq.setAdType("splash");
            platAdReq.setAppId("music_recognition");
            platAdReq.setAdsenseCode("1098570911264538624");
            platAdReq.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            platAdReq.setAppCode("1.0.6");
            String deviceNo = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String deviceNoCfg = SPUtils.getInstance().getString("app_coid");
            // A non-empty stored app_coid replaces the generated device UUID.
            platAdReq.setDeviceNo(StringUtils.isEmpty(deviceNoCfg) ? deviceNo : deviceNoCfg);

            RequestPlatAd.getAdsenseData(platAdReq, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {

                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean platAdBean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        // Without data there are no ad settings, so the splash ad is skipped.
                        if (platAdBean == null || platAdBean.getData() == null) {
                            goToMainActivity();
                            return;
                        }


                        //目前默认能成功后，让广告跳过弹窗下载弹窗和权限弹窗
                        ReqAdParamBean paramBean = platAdBean.getData();
                        paramBean.setDownloadPopup(false);
                        paramBean.setReqPermission(false);

                        // The match ignores case, so "TOPONAD" also picks this branch.
                        if (StringUtils.equalsIgnoreCase(platAdBean.getData().getAdPlatform(), "toponad")) {
                            ATSDK.setPersonalizedAdStatus(1);
                            // The ad key is passed when present; an empty key falls back to the
                            // remark field of the same response.
                            ATSDK.init(StarActivity.this, platAdBean.getData().getAdAppId(), StringUtils.isEmpty(platAdBean.getData().getAdKey())? platAdBean.getData().getRemark() : platAdBean.getData().getAdKey());

                            // The four listener methods behave the same: keep the ad for
                            // onDestroy, empty the container, then schedule the jump to
                            // MainActivity.
                            new AdToponUtils(StarActivity.this, StarActivity.this, TAG).showSplashAd(platAdBean.getData().getAdCodeId(),platAdBean.getData().getAdPosition(),splash_container,platAdBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                @Override
                                public void onAdLoaded(ATSplashAd splashAd) {
                                    // A loaded ad also leads straight to goToMainActivity, 500 ms
                                    // later.
                                    StarActivity.this.splashAd = splashAd;
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onNoAdError(ATSplashAd splashAd) {
                                    StarActivity.this.splashAd = splashAd;
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onAdLoadTimeout(ATSplashAd splashAd) {
                                    StarActivity.this.splashAd = splashAd;
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onAdDismiss(ATSplashAd splashAd) {
                                    StarActivity.this.splashAd = splashAd;
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }
                            });

                        } else {
                            // Any other platform goes through AdCommonUtils with the edited
                            // paramBean, so the disabled download popup and permission request
                            // take effect here. Its five callbacks all empty the container and
                            // move on.
                            AdCommonUtils.sendAdRequest(paramBean,StarActivity.this,StarActivity.this,splash_container, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String msg) {
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String msg) {
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String msg) {
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }
                            });

                        }


                    } else {
                        // An unsuccessful placement response skips the ad.
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            Log.d(TAG, "getPlatformAd" + e.getMessage());
            goToMainActivity();
        }
    }
    /**
     * Unlike getConfigData, a network error does nothing, and an unsuccessful response stores
     * nothing, so any earlier stored value remains. A successful response with no rows stores the
     * built-in default string under keyword.
     */
    private void getConfig(String keyword) {
        try {

            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("music_recognition");

            reqConfig.setKeyword(keyword);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.6");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        String cfg = "jIpJeOd8X160KXJZaLxDjBGn509gEuAK";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            cfg = configBean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(keyword, cfg);
                        // For app.frequently.switch the first row's remark is also stored under
                        // "frequently"; with an empty data list that key keeps its earlier value.
                        if (StringUtils.equals(keyword, "app.frequently.switch") && configBean != null && configBean.getData() != null && configBean.getData().size()>0){
                            SPUtils.getInstance().put("frequently", configBean.getData().get(0).getRemark());
                            Log.d("getConfig", "onResponse: configkey："+keyword+"   "+"bean.getData().get(0).getRemark()"+configBean.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Declining the dialog exits the app, so no request is sent and nothing is stored until it
     * reports success.
     */
    private void showUrlEntry(){
            YsDialog.showYsDialog(rl_splash,StarActivity.this,new YsDialog.YsDialogListener(){

                @Override
                public void success() {
                    ShareUtil.init(StarActivity.this);
                    ResponseUtils.updateLogin();
                    // The ad check and the config fetches below are started one after another
                    // without waiting, and each writes its own SPUtils keys when its response
                    // arrives.
                    checkIsShowAd();
             // A network error on any of these three getConfigData calls also schedules the jump
             // to MainActivity, independently of the ad flow.
             getConfigData("app.contact.url");
            getConfigData("app.contact.qq.url");
            getConfigData("app.ad.dialog.switch");
           App.initConfig();
           getConfig("app.qq.group.switch");
           getConfig("app.frequently.switch");
            getConfig("app.wx.group.switch");
            getConfig("app.pay.preferential");
            getConfig("app.filing.switch");


            // in_time is seeded with "0" only when it is missing or empty, so an existing value
            // survives relaunches.
            if (EmptyUtils.isEmpty(SPUtils.getInstance().getString("in_time"))){
                SPUtils.getInstance().put("in_time","0");
            }

                }

                @Override
                public void error() {
                    App.exitAPP();
                }
            });
    }
}
