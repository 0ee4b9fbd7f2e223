/*
 * Shows a web page in a WebView under a custom top bar, with a refresh button that reloads it.
 * initView loads the page once. Each tap on refresh calls setData again, which installs a new
 * WebViewClient, reapplies the settings and loads the same address, while the button shows an
 * animated GIF for two seconds. setMenuVisibility restores the bottom navigation bar and the
 * status bar style 10 ms after the fragment becomes visible, and does nothing when it is hidden.
 */
package com.drarilin.music.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.utils.StatusBarUtil;

public class fragmentthree extends Fragment implements View.OnClickListener {

    private BottomNavigationView bottomNavigationView;
    private ImageView refresh;
    private WebView webCommonView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        return view;
    }

    private void initView(View view) {
        // The bottom bar belongs to the host activity, so it is found through getActivity, which
        // must be attached when this runs.
        bottomNavigationView = getActivity().findViewById(R.id.bottom_view);
        refresh = view.findViewById(R.id.refresh);
        webCommonView = view.findViewById(R.id.web_common_view);
        refresh.setOnClickListener(this);
        // Initial load; the refresh button reloads this same address.
        setData("https://iring.diyring.cc/friend/YOUR_APP_ID");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                setData("https://iring.diyring.cc/friend/YOUR_APP_ID");

                // Swaps the icon for the animated GIF, and 2000 ms later the still image comes
                // back. That timer does not wait for the page to finish loading.
                Glide.with(getActivity()).asGif().load(R.mipmap.refresh_gif).into(refresh);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity in the meantime.
                        if (getActivity() != null) {
                            Glide.with(getActivity()).load(R.mipmap.refresh).into(refresh);
                        }
                    }
                }, 2000);

                break;
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Runs 10 ms after the fragment becomes visible. It shows the bottom bar with a white
            // background and sets a transparent status bar with dark icons.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    ImmersionBar.with(getActivity())
                            .statusBarColor(R.color.touming)
                            .statusBarDarkFont(true)
                            .init();
                    bottomNavigationView.setBackgroundResource(R.color.white);

                }
            }, 10);
        }
    }

    private void setData(String Url) {
        // Replaced on every setData call; onPageStarted and onPageFinished only call through to
        // the defaults.
        webCommonView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }

            //开始加载在这里进行
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            //加载完成的地方
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }
        });

        // LOAD_DEFAULT uses a cached copy only while it is fresh, so a refresh shows the current
        // page.
        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置与Js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        webSettings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        // With setSupportZoom false the page cannot be zoomed; the built-in controls are switched
        // on but never drawn.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持Local Storage
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启运用缓存
        webSettings.setAppCacheEnabled(true);
        //设置应用缓存路径
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        //设置网络控制
        webSettings.setBlockNetworkLoads(false);
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // All settings are applied before loadUrl, so the load that follows already uses them.
        webSettings.setDomStorageEnabled(true);

        //资源加载
        webCommonView.loadUrl(Url);
    }
}
