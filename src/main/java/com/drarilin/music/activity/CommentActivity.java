/*
 * Opens a WebView on a URL found by a config key that the caller passes. onCreate reads the key
 * from SPUtils and loads a stored URL at once; otherwise getConfigUrl asks the backend, stores the
 * first config value under the same key and then loads it, so later openings skip the request. The
 * request is asynchronous and its callback uses webView, so the view is set up before getConfigUrl
 * runs.
 */
package com.drarilin.music.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.drarilin.music.R;
import com.drarilin.music.utils.Config;
import com.drarilin.music.utils.EmptyUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * Web page titled by "title", whose URL is the config value stored under the "keyword" extra
 * (e.g. "app.privacy.url"). A value not stored yet is asked from the backend's config list and
 * kept.
 */
public class CommentActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        String keyword = getIntent().getStringExtra("keyword");
        // A key with nothing stored gives an empty value here, which takes the request path below.
        String url = SPUtils.getInstance().getString(keyword);
        if (EmptyUtils.isEmpty(url)) {
            getConfigUrl(keyword);
        } else {
            webView.loadUrl(url);
        }
    }

    private void getConfigUrl(String keyword) {
        ReqConfig reqConfig = new ReqConfig();
        reqConfig.setAppId(Config.MY_APP_ID);
        // The channel falls back to "Umeng" when no channel number has been stored.
        reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        reqConfig.setAppCode("1.0.6");
        reqConfig.setKeyword(keyword);
        // Request errors are ignored, so a failed request leaves the page blank.
        RequestConfig.getData(reqConfig, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(realResponse)) {
                    ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                    // Only the first config entry is used; a missing or empty list stores nothing
                    // and leaves the page blank.
                    if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                        String url = configBean.getData().get(0).getConfigValue();
                        // Stored before loading, so the next opening with this key finds the URL
                        // locally and sends no request.
                        SPUtils.getInstance().put(keyword, url);
                        webView.loadUrl(url);
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
