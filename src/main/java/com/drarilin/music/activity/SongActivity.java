/*
 * Shows songs as a swipeable banner gallery that fills half the screen height, with each page
 * drawn by ImageAdapter using one shared MediaPlayer. initData picks the song source from intent
 * extras. When "bs" is "biaoshi" it uses a JSON list passed in the intent, when a search name is
 * given it runs a keyword search, and otherwise it requests a fixed category. Network results
 * arrive asynchronously and are pushed into the already-built adapter. The category path also
 * shuffles the rows, keeps at most eight, and records the first one in the local LitePal history
 * table.
 */
package com.drarilin.music.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.adapter.ImageAdapter;
import com.drarilin.music.requst.RequestGetVideo2;
import com.drarilin.music.sql.liulan;
import com.drarilin.music.utils.EmptyUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.litepal.LitePal;

public class SongActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.table_back)
    ImageView table_back;
    @BindView(R.id.zhun)
    TextView zhun;
    @BindView(R.id.no_zhun)
    TextView no_zhun;
    @BindView(R.id.banner)
    Banner banner;
    private ImageAdapter adapter;
    /**
     * Starts empty so the adapter has a non-null list on the category and search paths; the
     * category callback later replaces it with the server rows.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList_new;
    private PromptDialog promptDialog;
    private String TAG = "SongActivity";
    private String categoryId = "";
    /**
     * Stays at 1 in this class, so the callbacks always take their first-page branches.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    private int total = 0;
    /**
     * Derived from total in the callbacks by rounding up; nothing here reads it or loadFlag.
     */
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;
    private LinearLayout.LayoutParams bannerParams;
    private String searchSongName;
    private String bs;
    /**
     * This one player is shared with ImageAdapter. It is stopped and reset whenever the screen is
     * left, and released when the screen is destroyed.
     */
    private MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is configured before setContentView so it applies to the window as
        // soon as content is attached.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .flymeOSStatusBarFontColor(R.color.white)//修改flyme OS状态栏字体颜色
                .statusBarColor(R.color.back)     //修改状态栏颜色，支持Color、@ColorRes、@DrawableRes
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Must precede ButterKnife.bind, because the binding looks views up under the window's
        // decor view and fails if a required view is missing.
        setContentView(R.layout.activity_song);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ButterKnife.bind(this);
        // Runs after binding because initView attaches a listener to table_back and initData sizes
        // the banner.
        initView();
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        table_back.setOnClickListener(this);
        bs = getIntent().getStringExtra("bs");
        String videoInfoList_old = getIntent().getStringExtra("videoInfoList");
        // Parses the passed JSON only when the extra is present; otherwise videoInfoList_new stays
        // null.
        if (!StringUtils.isEmpty(videoInfoList_old)){
            videoInfoList_new = new Gson().fromJson(videoInfoList_old, new TypeToken<List<VideoInfoBean>>() {
            }.getType());
        }

        searchSongName = getIntent().getStringExtra("searchSongName");
        initData();
    }

    /**
     * ButterKnife routes zhun and no_zhun here, while table_back arrives through the
     * setOnClickListener(this) call in initView.
     */
    @Override
    @OnClick({R.id.zhun, R.id.no_zhun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.table_back:
                // Stopped and reset before finishing so audio does not keep playing while the
                // activity closes.
                mp.stop();
                mp.reset();
                finish();
                break;
            case R.id.zhun:
            case R.id.no_zhun:
                // Both feedback buttons only show a success prompt; nothing is sent anywhere.
                promptDialog.showSuccess("反馈成功");
                break;
        }
    }

    private void initData() {
        // Only the passed-list path fills videoInfoList before the adapter is built; the other two
        // paths fill the adapter later from their callbacks.
        if ("biaoshi".equals(bs)){
            videoInfoList=videoInfoList_new;
        }else {
            if (!StringUtils.isEmpty(searchSongName)){
                searchSongList(searchSongName);
            }else {
                setCourseVideoList("969");
            }
        }
        // Built right after the requests are started, before their callbacks run, so the callbacks
        // can call updateData on it.
        adapter = new ImageAdapter(SongActivity.this, videoInfoList,mp);
        // Half the default display height, so a 1920-pixel-tall display gives a 960-pixel banner.
        int height = getWindowManager().getDefaultDisplay().getHeight() / 2;
        bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();//取banner当前的布局参数
        bannerParams.height = height;
        banner.setLayoutParams(bannerParams);
        //设置banner
        banner.setAdapter(adapter)
                .setIndicator(new CircleIndicator(this))
                .isAutoLoop(false)
                .setIndicator(new CircleIndicator(this), false)
                .setBannerGalleryEffect(30, 30);
    }

    /**
     * Shows a loading prompt and asks for one page of up to pageSize items in the given category.
     * The callback dismisses the prompt and, on a success code, loads the shuffled rows into the
     * adapter.
     */
    public void setCourseVideoList(String courseCategoryId) {
        try {
            promptDialog.showLoading("加载中...");
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(courseCategoryId);//分类id
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("music_recognition");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }


                @Override
                public void onResponse(String response, int id) {
                    // 解析实际数据
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();
                    // Responses that ResponseUtils does not treat as successful are dropped
                    // silently, leaving the banner as it was.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (null != respVideoBean && "0".equals(respVideoBean.getCode())) {
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Rounds up to whole pages: a total of 250 with pageSize 100 gives
                                // 2 + 1 = 3.
                                totalPage = (total / pageSize + (total % pageSize > 0 ? 1 : 0));
                            }
                            loadFlag = true;
                            if (respVideoBean.getRows() != null) {
                                if (pageIndex == 1) {
                                    videoInfoList = respVideoBean.getRows();
                                    // Shuffles in place, so the picked songs differ on each visit.
                                    Collections.shuffle(videoInfoList);

                                    // 随机取最多8首
                                    List<VideoInfoBean> videoInfoList_new=videoInfoList.subList(0, Math.min(8, videoInfoList.size()));
                                    // The adapter gets a subList view over the shuffled list: 20
                                    // rows give the first eight, and 5 rows give all five.
                                    adapter.updateData(videoInfoList_new);

                                    if (!videoInfoList_new.isEmpty()) {
                                        // Only the first displayed song is written to history, and
                                        // only when at least one row came back.
                                        saveHistory(videoInfoList_new.get(0));
                                    }
                                } else {
                                    videoInfoList.addAll(respVideoBean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches only failures raised while building or sending the request; network failures
            // are handled by onError.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        mp.stop();
        mp.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }
    /**
     * Copies the song's title, keywords, link, cover and id into a liulan row, with its shoucang
     * and record flags set to "0".
     */
    private void saveHistory(VideoInfoBean bean) {
        //进行数据的添加，用了LitePal
        liulan song = new liulan();
        song.setMusicname(bean.getTitle());//获取歌曲名字
        song.setSinger(bean.getKeywords());//获取歌手的名字
        song.setMusicurl(bean.getLink());//获取歌曲的链接
        song.setImageurl(bean.getCoverImage());//获取封面图片的链接
        song.setShoucang("0");
        song.setSourceLink(bean.getSourceLink());
        song.setSongId(bean.getVideoId());
        song.setRecord("0");
        //实现去重操作
        List<liulan> savedSongs = LitePal.where("songid=? and record=?", bean.getVideoId(),"0").find(liulan.class);
        // Saves only if no row with this song id and record "0" exists, so repeat visits do not
        // add duplicate history entries.
        if (savedSongs.isEmpty()) {
            song.save();
        }
    }

    /**
     * Searches by keyword with a fixed page of 30. Unlike the category path, it neither shuffles
     * nor records history, and it falls back to the category list when the response is not a
     * success.
     */
    public void searchSongList(String songName) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setSearchVal(songName);//搜索关键词
            reqVideoBean.setPageSize("30");
            reqVideoBean.setPageIndex("1");

            RequestGetVideo2.getSongData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }


                @Override
                public void onResponse(String response, int id) {
                    // 解析实际数据
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // No loading prompt is shown on this path, so this dismiss only matters if
                    // another prompt is still showing.
                    promptDialog.dismiss();


                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (null != respVideoBean && "0".equals(respVideoBean.getCode())) {
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                totalPage = (total / pageSize + (total % pageSize > 0 ? 1 : 0));
                            }
                            loadFlag = true;
                            if (respVideoBean.getRows() != null) {
                                if (pageIndex == 1) {
                                    // The rows go to the adapter as returned, keeping the server
                                    // order with no eight-item cap.
                                    List<VideoInfoBean> videoInfoList_new = respVideoBean.getRows();

                                    adapter.updateData(videoInfoList_new);
                                } else {
                                    videoInfoList.addAll(respVideoBean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else {
                        // A failed search response does not leave the banner empty; it loads the
                        // same category list as the default path.
                        setCourseVideoList("969");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }
}
