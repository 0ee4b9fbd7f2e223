/*
 * Settings screen with back, rating or feedback, a cache message, privacy and user-agreement
 * pages, a recommendation switch kept in SPUtils, and a filing label that opens a web page.
 * Logged-in users also get account deregistration and logout. initView binds the rows and shows
 * the two account rows only when ResponseUtils.isLogin is true; onClick sends each tap to its
 * handler. logOff waits for the server before clearing the login, while loginOut clears it at
 * once, revokes WeChat authorization through UMShareAPI and closes the screen.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.config.InitAdConfig;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout login_out_container;
    private LinearLayout remove_container;
    private PromptDialog promptDialog;
    private TextView unregistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_set_main);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // 版本号
        TextView version_txt = findViewById(R.id.version_txt);
        // The version text is a fixed string, not read from the installed package.
        version_txt.setText("1.0.6");

        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);

        // Visibility is decided once here; logOff and loginOut hide both rows again when the login
        // ends.
        if (ResponseUtils.isLogin()) {
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }
        SwitchCompat switcher = findViewById(R.id.switcher);
        // The starting state comes from InitAdConfig. Clicking a SwitchCompat toggles it before
        // the listener runs, so isChecked already holds the new state: checked stores "0" and
        // unchecked stores "1".
        if (InitAdConfig.isOpenRecommendFlag()) {
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });

        unregistered = findViewById(R.id.Unregistered); //未备案
        // SPUtils returns an empty string for a missing key, and StringUtils.isEmpty also covers
        // null, so in both cases the default label is shown.
        String filing = SPUtils.getInstance().getString("app.filing.switch");
        if (!StringUtils.isEmpty(filing)) {
            unregistered.setText(filing);
        } else {
            unregistered.setText("未备案");
        }
        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                // ACTION_VIEW with a web Uri hands the page to whichever app on the device handles
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.remove_container:
                // The confirm button calls logOff and the cancel button does nothing.
                // setCanCancel(true) also lets the dialog be dismissed without choosing.
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？",
                            "确定", (dialog, which) -> logOff(),
                            "取消", (dialog, which) -> {
                            }).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            case R.id.clear_cache_container:
                clearCache();
                break;
            case R.id.comment_container:
                toComment();
                break;
            case R.id.ll_zc:
                // Both agreement rows open CommentActivity with a title and a keyword naming a
                // setting key; the privacy row passes "app.privacy.url" and the agreement row
                // "app.protocol.url".
                startActivity(new Intent(this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
                break;
            case R.id.ll_xy:
                startActivity(new Intent(this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
                break;
        }
    }

    /**
     * Local logout, row hiding and WeChat authorization removal run only once the server confirms
     * the deregistration. A failed or refused request keeps the user logged in and says so. Unlike
     * loginOut, the screen stays open.
     */
    public void logOff() {
        try {
            ReqUser reqUser = new ReqUser();
            // The stored user token identifies the account to deregister.
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("YOUR_APP_ID");
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                        Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");
                    remove_container.setVisibility(View.GONE);
                    login_out_container.setVisibility(View.GONE);
                    // Every revocation callback is empty, so the outcome of the WeChat
                    // authorization removal is ignored.
                    UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when logged out; otherwise tipLoginOut asks for confirmation before loginOut
     * runs.
     */
    public void logOut() {
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");
        }
    }

    private void tipLoginOut(String txt) {
        SelectDialog.show(this, "温馨提示", txt,
                "确定", (dialog, which) -> loginOut(),
                "取消", (dialog, which) -> {
                }).setCanCancel(true);
    }

    /**
     * Everything here runs locally with no server call. The rows are hidden and the login is
     * cleared before revocation starts, and finish does not wait for its result.
     */
    public void loginOut() {
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
        finish();
    }

    public void clearCache() {
        // Only posts a success toast after 2000 ms on the creating thread's looper; the shown code
        // deletes nothing.
        new Handler().postDelayed(() -> Toast.makeText(SetActivity.this, "清理成功", Toast.LENGTH_SHORT).show(), 2000);
    }

    public void toComment() {
        // When InitAdConfig.isOpenFlag is true, a dialog offers rating through EvaluateDialogUtil
        // or feedback. Otherwise the feedback screen opens directly.
        if (InitAdConfig.isOpenFlag()) {
            SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！",
                    "立即评价", (dialog, which) -> {
                        EvaluateDialogUtil.showEvaluateDialog(SetActivity.this, null);
                    },
                    "我要吐槽", (dialog, which) -> startActivity(new Intent(SetActivity.this, FeedBackActivity.class))).setCanCancel(true);
        } else {
            startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
        }

    }

}
