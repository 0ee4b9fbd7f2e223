/*
 * Plays one video at the top of the screen and lists more videos of one category under it, loaded
 * page by page from the server. onCreate reads the category id from the intent and a top margin
 * from preferences, then asks for page 1 through setCourseVideoList. The first good page fills the
 * list and calls initView, which starts the player. Scrolling to the last row asks for the next
 * page, and tapping a row switches the player through setDataDetail. setDataList and
 * setJishuVideoList form a second path that shares pageIndex, totalPage and loadFlag but fills
 * videoInfoList_jishu and adapter_jishu.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.adapter.DetailsAdapter;
import com.drarilin.music.adapter.DetailsAdapter2;
import com.drarilin.music.utils.EmptyUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.SharedPreferencesUtil;
import com.drarilin.music.view.BaseActivity1;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class DetailsActivity extends BaseActivity1<VideoView> {


    private String TAG = "DetailsActivity";

    @BindView(R.id.iv_back)
    ImageView txtBack;
    @BindView(R.id.lin_details)
    LinearLayout linDetails;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.execlTitles)
    TextView execlTitles;

    @BindView(R.id.up_vote)
    TextView up_vote;
    private ImageView vido_play;

    /**
     * Rows shown by adapter. The end-of-list check in the scroll listener and the row index in
     * setDataDetail both read this list, so it must stay in step with the adapter's data.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList_jishu = new ArrayList<>();

    private DetailsAdapter adapter;
    private DetailsAdapter2 adapter_jishu;
    /**
     * One-based page number sent with each request. Page 1 replaces the rows, and every later page
     * is appended.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Set only from the page 1 response, and used to stop paging once pageIndex reaches it.
     */
    private int totalPage = 1;
    /**
     * True while no next-page request is waiting. The scroll listener clears it after starting a
     * request, and the callbacks set it back.
     */
    private boolean loadFlag = true;
    private static final String THUMB = "https://cdn.example/show/20201229/99c15fd24a2a4649b485ed5b7bd00681.png";
    private String categoryId = "";

    private PromptDialog promptDialog;
    /**
     * Lets the "no more data" prompt appear once per activity rather than on every scroll to the
     * end.
     */
    private boolean showMore = true;

    /**
     * Top margin in pixels for linDetails, read from the "height" preference in onCreate.
     */
    private int height;

    private int screenWidth;  // 屏幕宽度（像素）
    private int screenHeight;  // 屏幕高度（像素）
    private FrameLayout banner_guanggao_jiaoxue;   //底部锚点广告
    /**
     * 穿山甲广告
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private StandardVideoController controller;
    /**
     * 监听播放状态改变
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PLAYING:
                    int[] videoSize = mVideoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)   //导航栏颜色，不写默认黑色
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        String sphigh = SharedPreferencesUtil.getString(getApplicationContext(), "height", "");
        vido_play = findViewById(R.id.vido_play);
        //获取从调用页面传递过来的数据
        categoryId = getIntent().getStringExtra("sourceItemId");


        try {
            // An empty preference gives the default margin of 75 px. A value that is not numeric
            // makes parseInt throw, which is caught, and height keeps its default of 0.
            if (sphigh.isEmpty()){
                height = 75;
                Log.d("TAG", "height1" + height);
            }else {
                height = Integer.parseInt(sphigh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //动态设置控件外边距
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, height, 0, 0);
        linDetails.setLayoutParams(lp);
        //根据手机屏幕分辩率动态设置播放器的宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The params just set above are RelativeLayout.LayoutParams, so this cast holds. Only the
        // width is changed, to the full screen width in pixels.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) linDetails.getLayoutParams();
        params.width = screenWidth;
        linDetails.setLayoutParams(params);

        index_rules = getIntent().getStringExtra("index_rules");
        //课程
        setCourseVideoList(categoryId);


        // A grid with one column lays rows out as a plain vertical list, and
        // findLastVisibleItemPosition below relies on this manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter(this, videoInfoList);
        adapter_jishu = new DetailsAdapter2(this, videoInfoList_jishu);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        //设置监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows loaded, the last visible position is 9, and 9 + 1 == 10
                // triggers loading. currentPos > 0 rules out -1 for an empty list and a list
                // holding a single row.
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, "currentPos = " + currentPos);
                Log.d(TAG, "videoInfoList = " + "size " + videoInfoList.size());
                if (currentPos > 0 && currentPos + 1 == videoInfoList.size()) { //滚动到最后一项时加载下一页
                    if (loadFlag && totalPage > pageIndex) {
                        // pageIndex is increased before the call, so the request carries the new
                        // page number. Both fields are also used by setJishuVideoList.
                        pageIndex++;
                        //课程
                        setCourseVideoList(categoryId);
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }
                }

            }
        });

        adapter.setOnItemClickListener(new DetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                    try {
                        SPUtils.getInstance().getString( "ysxy");
                        // Tapping row 0 does nothing. Any other row plays only if ResponseUtils
                        // reports a logged-in or VIP user, and otherwise the recharge screen
                        // opens.
                        if (position != 0){
                            if (ResponseUtils.isLogin()|| ResponseUtils.isVipUser()) {
                                setDataDetail(position);
                            } else {
                                // 如果没有登陆未开通会员
                                Intent intent = new Intent(DetailsActivity.this, RechargeActivity.class);
                                startActivity(intent);
                            }
                        }
                    }catch (Exception e){
                        setDataDetail(position);
                        e.printStackTrace();
                    }
            }
        });


        inReturn();



    }



    /**
     * Switches the player to row position of videoInfoList. The current playback is released first,
     * and a new controller titled with the row is attached. Any exception, such as an out-of-range
     * position, is printed and the player is left as it was.
     */
    public void setDataDetail(int position) {

        try {
            //设置视频地址
            mVideoView.release();
            VideoInfoBean videoInfoBean = videoInfoList.get(position);
            mVideoView.setUrl(videoInfoBean.getLink()); //代码播放视频
            // Each switch makes a new controller, so the overlay title follows the chosen row.
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mVideoView.setVideoController(controller);
            execlTitles.setText(videoInfoBean.getTitle());
            up_vote.setText(videoInfoBean.getUpVote()+" 次观看");
            mVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for page pageIndex of category vodId with page size pageSize. The callbacks then update
     * the list, the paging fields and the loading prompt.
     */
    public void setCourseVideoList(String vodId) {
        try {
            // The loading prompt is dismissed in both callbacks, and in the catch below if
            // building the request throws.
            promptDialog.showLoading("加载中...");
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(vodId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("music_recognition");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG" + " 网络错误:" + e.getMessage());
                    // A failed next page is given back, so the next scroll to the end asks again.
                    if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
                @Override
                public void onResponse(String jsonResp, int id) {
                    // The body is unwrapped by ResponseBaseUtils before the success check and JSON
                    // parsing.
                    String realResp = ResponseBaseUtils.getRealResponse(jsonResp);
                    promptDialog.dismiss();
                    Log.d(TAG, "返回:" + realResp);
                    if (ResponseUtils.isSuccess(realResp)) {
                        Gson gson = new Gson();
                        RespVideoBean respBean = gson.fromJson(realResp, RespVideoBean.class);
                        if (null != respBean && "0".equals(respBean.getCode())) {

                            if (EmptyUtils.isNotEmpty(respBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respBean.getTotal());
                                // Rounds up. Example: total 23 with pageSize 10 gives 23 / 10 = 2,
                                // plus 1 because 23 % 10 = 3 > 0, so 3 pages.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                                loadFlag = true;
                            if (null != respBean.getRows()) {

                                // Page 1 replaces the rows and starts the player through initView.
                                // Later pages are appended to both the list and the adapter, so
                                // row positions stay aligned.
                                if (pageIndex == 1) {
                                    videoInfoList = respBean.getRows();
                                    adapter.updateData(respBean.getRows());
                                    initView();
                                } else {
                                    videoInfoList.addAll(respBean.getRows());
                                    adapter.addData(respBean.getRows());
                                }
                            }
                        } else {
                            // Shown when the response parses but its code is not "0", and the
                            // paging fields are left unchanged.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }
    private int currentPosition = -1;
    /**
     * Binds the player and shows the title and view count from the intent. It then plays
     * "sourceUrl", or the first row when that extra is empty. With neither, nothing plays.
     */
    private void initView() {


        //设置视频的标题
        execlTitles.setText(getIntent().getStringExtra("sourceTitle"));

        up_vote.setText(getIntent().getStringExtra("sourceViews")+" 次观看");

        //初始化播放器控件
        mVideoView = findViewById(R.id.player);

        banner_guanggao_jiaoxue = findViewById(R.id.banner_guanggao_jiaoxue);


        Intent intent = getIntent();
        // For the URL, a non-empty "sourceUrl" extra wins. Otherwise the first row's link, title
        // and view count are used.
        if (intent != null) {
            String url = getIntent().getStringExtra("sourceUrl");

            //设置视频地址
            //视屏为空
            if (EmptyUtils.isEmpty(url)){
                // With no URL and no rows, the method returns before audio focus and the
                // controller are set up, so nothing plays.
                if (videoInfoList.isEmpty()) {
                    return;
                }
                mVideoView.setUrl(videoInfoList.get(0).getLink());
                execlTitles.setText(videoInfoList.get(0).getTitle());
                up_vote.setText(videoInfoList.get(0).getUpVote()+" 次观看");
            }else{
                //设置视频地址
                mVideoView.setUrl(url); //代码播放视频
            }

            //不被允许夺取焦点，不允许第3者播放视频
            mVideoView.setEnableAudioFocus(false);

            StandardVideoController controller = new StandardVideoController(this);
            // The overlay title comes from the "sourceTitle" extra even when the first row is the
            // one playing.
            controller.addDefaultControlComponent(intent.getStringExtra("sourceTitle"), false);

            mVideoView.setVideoController(controller);

            //开始播放视频
            mVideoView.start();
        }

    }



    /**
     * Wires the back icon to finish the activity.
     */
    private void inReturn(){
        //点击返回
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }



    private List<VideoInfoBean> videoInfoList2 = new ArrayList<>();

    private String index_rules;

    /**
     * Looks up the entry for agencyCode. When it carries an items id, that id replaces categoryId
     * and its videos are loaded through setJishuVideoList.
     */
    public void setDataList(String agencyCode) {
        ReqGetAdListBean reqBean = new ReqGetAdListBean();
        reqBean.setCode(agencyCode);
        reqBean.setAppId("music_recognition");
        try {
            // Network errors are only logged, and categoryId stays unchanged.
            RequestGetAdList.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String jsonResp, int id) {
                    String realResp = ResponseBaseUtils.getRealResponse(jsonResp);
                    Logger.d(TAG, "返回:" + realResp);
                    if (ResponseUtils.isSuccess(realResp)) {
                        Gson gson = new Gson();
                        RespAdBean respBean = gson.fromJson(realResp, RespAdBean.class);
                        if (null != respBean && "0".equals(respBean.getCode())) {
                            if (null != respBean.getData()) {
                                AdBean adBean = respBean.getData();
                                // Only a non-empty items id replaces categoryId and triggers the
                                // video request.
                                if (EmptyUtils.isNotEmpty(adBean.getItemsId())) {
                                    categoryId = adBean.getItemsId();
                                    setJishuVideoList(categoryId);


                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Works like setCourseVideoList but fills videoInfoList_jishu and adapter_jishu and shows no
     * loading prompt. It sends the current pageIndex, which the course list also moves.
     */
    public void setJishuVideoList(String vodId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(vodId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("music_recognition");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike setCourseVideoList, a failure here leaves pageIndex and loadFlag
                    // unchanged.
                    Log.d(TAG, "TAG" + " 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String jsonResp, int id) {
                    String realResp = ResponseBaseUtils.getRealResponse(jsonResp);
                    Log.d(TAG, "返回:" + realResp);
                    if (ResponseUtils.isSuccess(realResp)) {
                        Gson gson = new Gson();
                        RespVideoBean respBean = gson.fromJson(realResp, RespVideoBean.class);
                        if (null != respBean && "0".equals(respBean.getCode())) {

                            if (EmptyUtils.isNotEmpty(respBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respBean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            if (null != respBean.getRows()) {

                                if (pageIndex == 1) {
                                    videoInfoList_jishu = respBean.getRows();
                                    adapter_jishu.updateData(respBean.getRows());
                                    // initView reads videoInfoList, not videoInfoList_jishu, so
                                    // the player is set up from the course rows or the intent URL.
                                    initView();
                                } else {
                                    videoInfoList_jishu.addAll(respBean.getRows());
                                    adapter_jishu.addData(respBean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

}
