/*
 * Shows a paged, single-column list of videos for a category found through an ad-list code passed
 * in the launching intent. onCreate builds the screen, initView reads the "title" and
 * "index_rules" extras, and initData sets up the list and calls setDataList. setDataList asks the
 * ad-list endpoint for an items id, stores it in categoryId and fetches page one through
 * setCourseVideoList. Scrolling to the last row requests the following pages. pageIndex, totalPage
 * and loadFlag are shared between the scroll listener and the response callbacks. Tapping a row
 * opens DetailsActivity with that row's fields.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.adapter.DetailsAdapter;
import com.drarilin.music.utils.EmptyUtils;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.StatusBarUtil;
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

public class KaiDianActivity extends AppCompatActivity  implements View.OnClickListener {

    private ImageView imageView_back;
    private RecyclerView kaidian_recycler;
    private DetailsAdapter adapter;
    /**
     * Rows shown so far, indexed by startDetails and measured by the scroll check. Page one
     * replaces it and later pages append to it, always together with the adapter, so list
     * positions match adapter positions.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private PromptDialog promptDialog;
    private String TAG = "KaiDianActivity";
    /**
     * Empty until the ad-list response supplies an items id; the scroll listener reuses it for
     * every later page.
     */
    private String categoryId = "";

    /**
     * Paging state: pageIndex is 1-based, totalPage is worked out once from the page-one total,
     * loadFlag is false while a next-page request is pending, and showMore lets the end-of-list
     * prompt appear once.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;
    private TextView txt_show_set_back;
    private View my_topbar;
    /**
     * Ad-list code from the intent, used for the first lookup and forwarded unchanged to
     * DetailsActivity.
     */
    private String index_rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_kaidian);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
         index_rules = getIntent().getStringExtra("index_rules");
        imageView_back = findViewById(R.id.iv_back);
        kaidian_recycler = findViewById(R.id.kaidian_recycler);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        imageView_back.setOnClickListener(this);
        txt_show_set_back.setText(title);

        initData();
    }

    private void initData() {
        promptDialog = new PromptDialog(this);
        // The request is only started here, and the adapter below must exist before
        // setCourseVideoList handles its response, because that handler calls adapter.updateData.
        setDataList(index_rules);
        // A span count of 1 makes this a one-column list; the scroll listener uses its
        // findLastVisibleItemPosition.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter(this, videoInfoList);
        kaidian_recycler.setAdapter(adapter);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);

        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 10 rows loaded, position 9 gives 9 + 1 == 10, so the end has been reached.
                // currentPos > 0 also rules out -1, which is returned when nothing is visible.
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, "currentPos = " + currentPos);
                Log.d(TAG, "videoInfoList = size " + videoInfoList.size());
                // load the next page once the last item becomes visible
                if (currentPos > 0 && (currentPos + 1) == videoInfoList.size()) {

                    // loadFlag stays false until the page's response sets it back, so repeated
                    // scroll events cannot request the same page twice. pageIndex is raised before
                    // the call because setCourseVideoList reads the field.
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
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
                // If startDetails throws, the catch calls it once more, and a second throw leaves
                // the listener.
                try {
                    startDetails(position);
                } catch (Exception e) {
                    startDetails(position);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends itemType as the ad-list code. Only a successful response with code "0", non-null data
     * and a non-empty items id leads to a page request. Any other outcome leaves the list empty,
     * and errors are only logged.
     */
    public void setDataList(String itemType) {
        ReqGetAdListBean reqGetAdListBean = new ReqGetAdListBean();
        reqGetAdListBean.setCode(itemType);
        reqGetAdListBean.setAppId("YOUR_APP_ID");
        try {
            RequestGetAdList.getData(reqGetAdListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Logger.e(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String respInfo = ResponseBaseUtils.getRealResponse(response);
                    Logger.d(TAG, "返回:" + respInfo);
                    if (ResponseUtils.isSuccess(respInfo)) {
                        RespAdBean respAdBean = new Gson().fromJson(respInfo, RespAdBean.class);
                        if (respAdBean != null) {
                            if ("0".equals(respAdBean.getCode())) {
                                if (respAdBean.getData() != null) {
                                    AdBean adBean = respAdBean.getData();
                                    if (EmptyUtils.isNotEmpty(adBean.getItemsId())) {
                                        categoryId = adBean.getItemsId();
                                        setCourseVideoList(categoryId);
                                    }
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
     * Reads pageIndex and pageSize from the fields rather than taking them as arguments, so
     * callers set pageIndex first. The loading dialog opened here is dismissed in both callbacks
     * and in the catch.
     */
    public void setCourseVideoList(String categoryId) {

        try {
            promptDialog.showLoading("加载中...");
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("YOUR_APP_ID");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    // A failed next page is given back, so the next scroll to the end asks again.
                    if (!loadFlag) {
                        // While page one loads, loadFlag is still true, so a failure there leaves
                        // pageIndex at 1 and nothing else changes.
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String respInfo = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + respInfo);
                    if (ResponseUtils.isSuccess(respInfo)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(respInfo, RespVideoBean.class);
                        if (respVideoBean != null) {
                            if ("0".equals(respVideoBean.getCode())) {
                                // The total is read only on page one, so later pages keep the
                                // first page count even if the server's total changes.
                                if (EmptyUtils.isNotEmpty(respVideoBean.getTotal())) {
                                    //只初始化一次
                                    if (pageIndex == 1) {
                                        total = Integer.valueOf(respVideoBean.getTotal());
                                        // Ceiling division: total 23 gives 23 / 10 + 1 = 3 pages,
                                        // total 20 gives 2 + 0 = 2, and total 0 gives 0. With 0
                                        // pages, totalPage > pageIndex is never true, so no
                                        // further page is requested.
                                        totalPage = total / pageSize + ((total % pageSize) > 0 ? 1 : 0);
                                        Log.d(TAG, "返回 -total :" + total);
                                        Log.d(TAG, "返回 -totalPage :" + totalPage);
                                    }
                                }

                                // Any response with code "0" reopens loading, even one whose rows
                                // are null.
                                loadFlag = true;
                                if (respVideoBean.getRows() != null) {
                                    // Page one replaces both the list and the adapter data, and
                                    // later pages append to both, so a tap at position n reads the
                                    // same row that is shown at position n.
                                    if (pageIndex == 1) {
                                        videoInfoList = respVideoBean.getRows();
                                        adapter.updateData(respVideoBean.getRows());
                                    } else {
                                        videoInfoList.addAll(respVideoBean.getRows());
                                        adapter.addData(respVideoBean.getRows());
                                    }
                                }
                            } else {
                                //没有更多数据
                                promptDialog.showInfo("没有更多数据...");

                            }
                        }
                    } else if (!loadFlag) {
                        // A response that fails isSuccess is treated like a network error: the
                        // pending page number is given back so the next scroll to the end asks for
                        // it again.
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

    /**
     * Copies the tapped row's link, cover, title, up-vote count, duration and category id into the
     * intent under these keys, plus index_rules. position must lie within videoInfoList, or get
     * throws IndexOutOfBoundsException.
     */
    private void startDetails(int position) {
        Intent detailsActivityIntent = new Intent(KaiDianActivity.this, DetailsActivity.class);
        VideoInfoBean videoInfoBean = videoInfoList.get(position);
        detailsActivityIntent.putExtra("sourceUrl", videoInfoBean.getLink());
        detailsActivityIntent.putExtra("coverImage", videoInfoBean.getCoverImage());
        detailsActivityIntent.putExtra("sourceTitle", videoInfoBean.getTitle());
        detailsActivityIntent.putExtra("sourceViews", videoInfoBean.getUpVote());
        detailsActivityIntent.putExtra("sourceDuration", videoInfoBean.getDuration());
        detailsActivityIntent.putExtra("sourceItemId", videoInfoBean.getCategoryId());
        detailsActivityIntent.putExtra("index_rules", index_rules);
        startActivity(detailsActivityIntent);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {

            case R.id.iv_back:

                finish();
                break;
        }
    }
}
