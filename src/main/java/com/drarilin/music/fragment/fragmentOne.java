/*
 * Runs press-and-hold song recognition: holding the bn image records audio, and releasing it after
 * at least two seconds waits two more seconds, then uploads the recorded WAV file and shows the
 * matches in a bottom list that opens SongActivity. For logged-in non-VIP users with the pay flag
 * on, a remaining-uses quota is fetched into SPUtils under "cube" (with its record id under
 * "funcId"), shown in tvCube, checked on each press and counted down after recognition outcomes.
 * Login goes through LoginBaseActivity with request code 2457; the returned token triggers a
 * user-info refresh and then a quota fetch. The touch handler, permission check and upload
 * callbacks share permissionFlag, start_time and the SPUtils keys.
 */
package com.drarilin.music.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.activity.RechargeActivity;
import com.drarilin.music.activity.SongActivity;
import com.drarilin.music.config.InitAdConfig;
import com.drarilin.music.requst.RequestGetVideo2;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.StatusBarUtil;
import com.drarilin.music.utils.audio.AudioRecordTool;
import com.drarilin.music.vips.MusicInfoBean;
import com.drarilin.music.vips.MusicResultBean;
import com.kongzue.dialog.v2.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.WelfareBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class fragmentOne extends Fragment implements View.OnClickListener{

    private String TAG = "fragmentOne";
    private TextView ting_text,heng_text;
    private ImageView ting_image,heng_image;
    private LinearLayout ting_two,heng_two;  //听歌识曲的点击               //哼歌识曲的点击
    private BottomNavigationView   bottomNavigationView;
    private ImageView bn;
    private ImageView bn1,promotion_logo_img,close_img;
    private RelativeLayout promotion_item;
    private PromptDialog promptDialog;
    private LinearLayout ting,heng;
    private TextView tvCube;
    private String in_time;

    /**
     * Set when recording starts in actionDown and compared with end_time on release to measure how
     * long the button was held, in milliseconds.
     */
    private long start_time = 0;
    private long end_time = 0;

    /**
     * Set to true only in checkPermission, and only when all three permissions are already granted
     * at press time; once true it stays true for this instance. ACTION_UP acts only while it is
     * true, so a release after a press that only showed the permission dialog does nothing.
     */
    private boolean permissionFlag = false;// 录音权限标识

    private AudioRecordTool audioRecordTool;

    /**
     * Becomes true once initView has looked up every view. onResume, setUserVisibleHint and the
     * quota callback check it before touching tvCube, because they can run before onCreateView.
     */
    private boolean isInit = false;

    //布局动画相关
    private static final int ANIMATIONEACHOFFSET = 600;

    /**
     * One AnimationSet is built in initView and reused by every press, so the wave restarts on the
     * same object each time.
     */
    private AnimationSet aniSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_one,container,false);
        ButterKnife.bind(this, view);
        initView(view);
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        return view;
    }

    private void initView(View view) {
        // Shared loading and error prompt, used for "处理中", "识别中" and the recognition error
        // messages.
        promptDialog = new PromptDialog(getActivity());
        in_time= SPUtils.getInstance().getString("in_time");

        promotion_item=view.findViewById(R.id.promotion_item);
        close_img=view.findViewById(R.id.close_img);
        promotion_logo_img=view.findViewById(R.id.promotion_logo_img);
        // Looked up on the host activity, not in this fragment's layout, so the host must contain
        // R.id.bottom_view; setMenuVisibility uses it later.
        bottomNavigationView=getActivity().findViewById(R.id.bottom_view);

        bn=view.findViewById(R.id.bn);
        bn1=view.findViewById(R.id.bn1);

        ting=view.findViewById(R.id.ting);  //听歌识曲
        heng=view.findViewById(R.id.heng);  //哼歌识曲

        //听歌识曲
        ting_two=view.findViewById(R.id.ting_two);          //听歌识曲的点击
        heng_two=view.findViewById(R.id.heng_two);

        ting_text=view.findViewById(R.id.ting_text);            //听歌识曲的文字
        heng_text=view.findViewById(R.id.heng_text);

        ting_image=view.findViewById(R.id.ting_image);          //听歌识曲的图片
        heng_image=view.findViewById(R.id.heng_image);          //哼歌识曲的图片

        tvCube=view.findViewById(R.id.tvCube);
        isInit = true;
        close_img.setOnClickListener(this);
        promotion_logo_img.setOnClickListener(this);
        ting.setOnClickListener(this);
        heng.setOnClickListener(this);
        // The quota is fetched only for a logged-in, non-VIP user while the pay flag is on. In
        // every other case the counter is hidden and "cube" is stored as 0.
        if (ResponseUtils.isLogin() && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
            getCubeData();
        } else {
            tvCube.setVisibility(View.GONE);
            SPUtils.getInstance().put("cube",0L);
        }
        // The recorder is created once per view creation and is then started and stopped on each
        // press.
        audioRecordTool = new AudioRecordTool();
        audioRecordTool.createAudioRecord();

        // Returning true consumes every event, so this view keeps receiving the ACTION_UP and
        // ACTION_CANCEL of the same gesture.
        bn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://ACTION_BUTTON_PRESS
                    // A user who is not logged in gets no recording; the wave is cleared and the
                    // login screen opens instead.
                    if (ResponseUtils.isLogin()) {
                        checkPermission();
                        // This quota check runs after checkPermission(), which may already have
                        // started recording. When non-VIP users have no uses left, it stops the
                        // recording and the wave animation and then opens the recharge screen.
                        if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                            audioRecordTool.stop();
                            cancelWaveAnimation();
                            startActivity(new Intent(getContext(), RechargeActivity.class));
                        }
                    } else {
                        cancelWaveAnimation();
                        authLogin();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // When permission was not yet held at press time, nothing was recorded, so the
                    // release is ignored.
                    if (permissionFlag) {
                        //ACTION_BUTTON_RELEASE
                        //如果松开按钮：取消或录音
                        audioRecordTool.stop();
                        end_time = new Date().getTime();
                        // Example: released 1200 ms after the press, the recording is dropped and
                        // "时间太短了" shows because 1200 > 500; a tap of 300 ms is dropped silently; a
                        // 2500 ms hold shows the loading prompt and goes on to musicHandler.
                        if (end_time - start_time < 2000) {
                            cancelWaveAnimation();
                            if (end_time - start_time > 500) {
                                promptDialog.showError("时间太短了");
                            }
                        } else {
                            promptDialog.showLoading("处理中");
                            musicHandler();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    //ACTION_BUTTON_CANCEL
                    //主要是在按下按钮后，MotionEvent被上层的其他View抢夺，或者MotionEvent事件被ViewGroup拦截了
                    audioRecordTool.stop();
                    cancelWaveAnimation();
                    break;
            }
            return true;
        });
        // Built here, after the listener is set, but before any touch can be delivered, so
        // showWaveAnimation always has a set to start.
        aniSet = getNewAnimationSet();
    }
    /**
     * Starts the wave, stamps start_time and then starts the recorder; ACTION_UP measures the hold
     * duration from this timestamp.
     */
    private void actionDown() {
        showWaveAnimation();
        start_time = new Date().getTime();
        audioRecordTool.start();
    }

    /**
     * Needs RECORD_AUDIO plus both storage permissions. When any is missing, a confirm dialog asks
     * for all three with request code 10001; no result handler exists in this class, so recording
     * begins only on a later press once permissionFlag can be set here.
     */
    private void checkPermission() {
        if (permissionFlag) {
            actionDown();
        } else {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionFlag = true;
                actionDown();
            } else {
                //没有权限，则去申请权限
                SelectDialog.show(getActivity(), "权限获取", "是否允许应用访问您的录音权限与存储权限，获取录音识别歌曲并保存？", "确定", (dialog, which) -> {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                            10001);
                }, "取消", (dialog, which) -> Toast.makeText(getActivity(), "请至权限中心打开本应用的录音访问权限", Toast.LENGTH_LONG).show()).setCanCancel(true);
            }
        }
    }

    /**
     * Reads the file at AudioRecordTool.wavFileName. If the file is missing, one use is still
     * charged and SongActivity opens with an empty search.
     */
    private void getAudioRecordFile() {
        promptDialog.showLoading("识别中");
        try {
            File musicFile = FileUtils.getFileByPath(AudioRecordTool.wavFileName);
            if (!musicFile.exists()) {
                Log.d(TAG, " = 文件不存在 大小" + musicFile.length());
                setCubeData();
                gotoSong("");
                return;
            }
            Log.d(TAG, " = 文件已创建 大小" + musicFile.length());
            // Uploads the recording. A network error shows "未识别到歌曲" and charges no use.
            RequestGetVideo2.getSongAnlysis(musicFile, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("未识别到歌曲");
                    Log.d(TAG,"onError = " +e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, and both the success check and the JSON
                    // parse work on the unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG,"response = " +response);
                    if (ResponseUtils.isSuccess(response)) {
                        MusicResultBean musicResultBean = new Gson().fromJson(response, MusicResultBean.class);
                        // Only a non-empty result list dismisses the prompt, charges one use and
                        // opens the chooser. An empty or unparsable list shows the error and
                        // charges nothing.
                        if (musicResultBean != null && musicResultBean.getRows() != null && musicResultBean.getRows().size() > 0) {
                            promptDialog.dismiss();
                            setCubeData();
                            selectMusic(musicResultBean.getRows());
                        } else {
                            promptDialog.showError("未识别到歌曲");
                        }
                    } else {
                        // A non-success response still charges one use and falls back to
                        // SongActivity with a blank search.
                        promptDialog.dismiss();
                        setCubeData();
                        gotoSong("");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while preparing the upload ends with the same error prompt and
            // no charge.
            e.printStackTrace();
            promptDialog.showError("未识别到歌曲");
        }
    }

    /**
     * Lists results as "song (singer) " entries in server order. The tapped position indexes back
     * into rowsBeans, so entry 2 opens the search for rowsBeans.get(2).getSong().
     */
    private void selectMusic(List<MusicInfoBean> rowsBeans) {
        try {
            if (rowsBeans == null || rowsBeans.size() <= 0) {
                return;
            }
            List<String> listName = new ArrayList<>();
            if (rowsBeans != null && rowsBeans.size() > 0) {
                for (MusicInfoBean rowsBean : rowsBeans) {
                    listName.add(rowsBean.getSong() + " (" + rowsBean.getSinger() + ") ");
                }
            }
            String[] strings = new String[listName.size()];
            listName.toArray(strings);

            new XPopup.Builder(getContext()).isDarkTheme(false) //是否暗黑主题，将会作用于弹窗的背景颜色
                    .hasShadowBg(true)  // 是否有半透明灰色背景
                    .moveUpToKeyboard(false)  // 是否移动到软键盘上面
                    .asBottomList("识别结果", strings, (position, item1) -> gotoSong(rowsBeans.get(position).getSong())).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the wave, then looks up the recording file two seconds later on the thread that
     * created the Handler. The isAdded check skips the lookup if the fragment was detached in the
     * meantime, because getAudioRecordFile needs the activity and context.
     */
    private void musicHandler() {
        cancelWaveAnimation();
        // The recording file is looked up 2 seconds later, without holding the main thread.
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                getAudioRecordFile();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // The ting and heng tabs only swap the highlight background, text colours and icons.
        // Neither tab changes what the record button does.
        switch (v.getId()){
            case R.id.ting:
                heng_two.setBackground(null);
                ting_two.setBackgroundResource(R.drawable.bg_back);          //听歌识曲的点击
                ting_text.setTextColor(Color.parseColor("#ffffff"));
                heng_text.setTextColor(Color.parseColor("#64687F"));
                ting_image.setImageResource(R.mipmap.listening_to_music_s);
                heng_image.setImageResource(R.mipmap.hum_n);
                break;
            case R.id.heng:
                ting_two.setBackground(null);
                heng_two.setBackgroundResource(R.drawable.bg_back);
                heng_text.setTextColor(Color.parseColor("#ffffff"));
                ting_text.setTextColor(Color.parseColor("#64687F"));
                ting_image.setImageResource(R.mipmap.listening_to_music_n);
                heng_image.setImageResource(R.mipmap.hum_s);
                break;
            case R.id.close_img:
                // Hides the promotion banner for this view's lifetime only; nothing is stored, so
                // it shows again when the view is recreated.
                promotion_item.setVisibility(View.GONE);
                break;
            case R.id.promotion_logo_img:
                Intent intent = new Intent(getContext(), WelfareBaseActivity.class);
                intent.putExtra("sourceTitle", "活动");
                startActivity(intent);
                break;
        }
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    bottomNavigationView.setBackgroundResource(R.color.back);
                    // 初始化沉浸式
                    ImmersionBar.with(getActivity())
                            .statusBarColor(R.color.touming)     //状态栏颜色
                            .statusBarDarkFont(false).init();
                }
            }, 10);
        }
    }

    /**
     * 扩散动画
     */
    private AnimationSet getNewAnimationSet(){
        // Example: over each 1800 ms cycle, bn grows from 1x to 2.3x around its centre while
        // fading from full opacity to 0.1, and then starts over. The cycle repeats until
        // cancelWaveAnimation clears it. The duration set on the AnimationSet is passed down to
        // both children.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.3f, 1f, 2.3f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1800);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    private void showWaveAnimation(){
        bn.startAnimation(aniSet);
    }

    /**
     * Clearing the animation returns bn to its normal size and opacity. It is called on release,
     * on cancel, on an exhausted quota, before login and in onResume.
     */
    private void cancelWaveAnimation() {
        Log.d("eeeeeeeee","销毁");
        bn.clearAnimation();
    }

    /**
     * A null or empty name is normalised to "", so SongActivity always receives a non-null
     * searchSongName extra.
     */
    private void gotoSong(String searchSongName) {
        promptDialog.dismiss();
        if (StringUtils.isEmpty(searchSongName)) {
            searchSongName = "";
        }
        Intent songIntent = new Intent(getActivity(), SongActivity.class);
        songIntent.putExtra("searchSongName", searchSongName);
        startActivity(songIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //由后台切换到前台
        if (bn != null) {
            cancelWaveAnimation();
        }
        // Refreshes the quota on every resume. Unlike initView, this branch also resets "funcId"
        // to 0 when no quota applies.
        if (isInit) {
            if (ResponseUtils.isLogin() && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                getCubeData();
            } else {
                tvCube.setVisibility(View.GONE);
                SPUtils.getInstance().put("cube",0L);
                SPUtils.getInstance().put("funcId",0L);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the onResume quota refresh when a pager makes this page visible. The isInit
        // guard covers calls that arrive before the views exist.
        if (isVisibleToUser) {
            if (isInit) {
                if (ResponseUtils.isLogin() && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    getCubeData();
                } else {
                    tvCube.setVisibility(View.GONE);
                    SPUtils.getInstance().put("cube",0L);
                    SPUtils.getInstance().put("funcId",0L);
                }
            }
        }
    }

    /**
     * Request code 2457 must match the check in onActivityResult. The "resultKey" extra names the
     * result extra under which the token comes back, and the channel defaults to "huawei" when
     * none is stored.
     */
    public void authLogin() {
        //登录授权
        Intent it = new Intent(getActivity(), LoginBaseActivity.class);
        it.putExtra("myAppId", "music_recognition");
        it.putExtra("requestCode", 2457);
        it.putExtra("resultKey", "resultKey");
        it.putExtra("appVersion", "1.0.6");
        it.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        it.putExtra("platform", "android");
        startActivityForResult(it, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled results that carry no data intent.
        if (requestCode == 2457 && data != null) {
            try {
                String responseToken = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(responseToken)) {
                    ResponseUtils.setUserToken(responseToken);
                    //可以进到下一步操作
                    getUserInfo();
                    // Shows the quota already stored before the user-info and quota requests
                    // finish. getCubeData overwrites this text when its response arrives.
                    tvCube.setText("体验次数剩余：" + SPUtils.getInstance().getLong("cube",0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a network error the user is logged out. On success the user type and expiry date are
     * stored before the quota is fetched, so the VIP checks read the updated type.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("music_recognition");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(response)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            //成功才走到这里
                            getCubeData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaining uses are maxNum minus useNum; for example, a max of 5 with 3 used stores 2. A
     * non-success response stores 0 for both "cube" and "funcId", while a network error leaves the
     * stored values unchanged.
     */
    private void getCubeData(){
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("music_recognition");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("cube");
            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    long num = 0;
                    long funcId = 0;
                    if (ResponseUtils.isSuccess(response)) {
                        RespReqUserFuctionBean userFuctionBean = new Gson().fromJson(response, RespReqUserFuctionBean.class);
                        num = userFuctionBean.getData().getMaxNum()-userFuctionBean.getData().getUseNum();
                        funcId = userFuctionBean.getData().getId();
                    }
                    SPUtils.getInstance().put("cube",num);
                    SPUtils.getInstance().put("funcId",funcId);
                    //以上数据无论接口是否成功全部赋值完成才走下面
                    if(isInit) {
                        tvCube.setVisibility(View.VISIBLE);
                        tvCube.setText("体验次数剩余：" + SPUtils.getInstance().getLong("cube",0));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one use against the stored funcId. Any delivered response, even one the server marks
     * as failed, lowers the local "cube" by one (for example 2 becomes 1); a network error leaves
     * it unchanged.
     */
    private void setCubeData(){
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("music_recognition");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setFuncId(SPUtils.getInstance().getLong("funcId"));
            reqUserFuction.setUseNum(1);
            RequestUserFuction.editUseNum(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    long num = SPUtils.getInstance().getLong("cube")-1;
                    SPUtils.getInstance().put("cube",num);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
