/*
 * Drives a membership purchase screen: it shows the signed-in user's membership state, loads
 * purchasable plans from the server, and turns a chosen plan and payment method into an order.
 * onCreate binds views and payment options in click(), then builds the plan list in initView(),
 * which fetches products asynchronously. The fields currentPosition, rechageList and mPayment are
 * shared by the item listener, the product callback and onClick, and toPay reads all three when a
 * purchase starts. Login and web payment return through onActivityResult, which stores the token
 * or refreshes the account. Each user-info refresh then updates the stored cube quota.
 */
package com.drarilin.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.adapter.NoVipDectineAdapter;
import com.drarilin.music.utils.ResponseUtils;
import com.drarilin.music.utils.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;
import com.drarilin.music.utils.EmptyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Activity that handles its own clicks for the payment rows, buy button and back icon through the
 * single onClick switch below.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NoVipActivity";
    private TextView vip_tv4, vip_tv5;
    private NoVipDectineAdapter adapter;
    private ImageView iv_back, shouye_image;
    private AppCompatCheckBox box1;
    /**
     * Text shown in vip_tv4 and vip_tv5: the plan's sale price and the difference between list and
     * sale price.
     */
    private String salePrice, price;
    /**
     * Starts as an empty list handed to the adapter; the product callback replaces it with the
     * server's list, so every later lookup must read this field rather than the adapter's copy.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private int screenWidth,screenHeight;
    private ImageView imageView_zfb, imageView_wx;
    private LinearLayout linearLayout_zfb, linearLayout_wx, bt_goumai, notVipLinearLayout, autos;
    /**
     * 当前套餐选中位置
     */
    private int currentPosition = 0;
    /**
     * Selected payment method: 1 takes the WX path in toPay and 2 the AlipayUtils path; the
     * default 2 stays if neither branch in click() changes it.
     */
    private int mPayment = 2;
    private  PromptDialog promptDialog;
    private TextView userName,no_vip_tv,vip_kaitong;
    private CircleImageView img_uservip;
    private ViewFlipper flipper;
    private TextView renewalDescription;
    private View my_topbar;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar setup runs before setContentView, and my_topbar is then sized by
        // StatusBarUtil so the custom top bar sits below it.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The dialog is created before any request can finish, since both the buy button and the
        // toPay failure path report errors through it.
        promptDialog = new PromptDialog(this);
        // The layout must be set before click() and initView(), because both look up views by id.
        setContentView(R.layout.activity_vip);
        my_topbar=findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, RechargeActivity.this);
        // Registers the WX payment helper once per screen so that WXPayUtil.startPay in toPay can
        // be used later.
        WXPayUtil.registerApp(this);
        // click() must run before initView() because it assigns mVipRecycl, which initView
        // configures.
        click();
        initView();
        flipper = findViewById(R.id.flipper);
        flipper.setVisibility(View.GONE);
        // Asks for page 1 of up to 20 successful orders for this app id and passes the hidden
        // flipper for SuccOrderUtils to fill.
        ReqOrderBean bean = new ReqOrderBean();
        bean.setAppId("music_recognition");
        bean.setPageIndex("1");
        bean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(bean, RechargeActivity.this,flipper);
    }

    /**
     * Binds views, hides payment rows whose provider is not initialised, sets the user header from
     * login state and wires the policy, agreement and auto-renewal links.
     */
    private void click() {
        mVipRecycl = findViewById(R.id.rechage_rec_view);
        linearLayout_zfb = findViewById(R.id.zfb_zf);
        imageView_zfb = findViewById(R.id.zfb_xuanzhong);
        linearLayout_wx = findViewById(R.id.wx_zf);
        imageView_wx = findViewById(R.id.wx_xuanzhong);
        bt_goumai = findViewById(R.id.no_vip_goumai);
        userName = findViewById(R.id.vip_tv3);
        img_uservip = findViewById(R.id.me_handimage);
        no_vip_tv = findViewById(R.id.vip_tv2);
        iv_back = findViewById(R.id.iv_back);
        shouye_image = findViewById(R.id.shouye_image);
        vip_kaitong = findViewById(R.id.vip_kaitong);
        vip_tv4 = findViewById(R.id.vip_tv4);
        vip_tv5 = findViewById(R.id.vip_tv5);
        linearLayout_zfb.setOnClickListener(this);
        linearLayout_wx.setOnClickListener(this);
        bt_goumai.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // With no WX flag set, the WX row is hidden and the Alipay row is pre-selected if Alipay
        // is ready; if neither provider is ready, both rows end up hidden and the buy button later
        // reports missing payment setup.
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            linearLayout_wx.setVisibility(View.GONE);
            if (InitPayConfig.ALI_INIT_FLAG) {
                mPayment = 2;
                imageView_zfb.setImageResource(R.mipmap.selected);
                imageView_wx.setImageResource(R.mipmap.selected_n);
            }
        }
        // Mirror of the block above: without Alipay its row is hidden and WX becomes the selection
        // (mPayment 1) if either WX flag is set.
        if (!InitPayConfig.ALI_INIT_FLAG) {
            linearLayout_zfb.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                mPayment = 1;
                imageView_zfb.setImageResource(R.mipmap.selected_n);
                imageView_wx.setImageResource(R.mipmap.selected);
            }
        }

        // A logged-in user gets a server refresh of the header; otherwise the header falls back to
        // the app name, the generic promotion text and the default avatar.
        try {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                userName.setText(R.string.app_name);
                vip_kaitong.setText("VIP");
                no_vip_tv.setText(userDescString);
                vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));
                Glide.with(getApplicationContext()).load(R.mipmap.default_avatar).fitCenter().into(img_uservip);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        box1 = findViewById(R.id.box);
        autos = findViewById(R.id.autos);
        renewalDescription = findViewById(R.id.renewalDescription);
        // Both links open CommentActivity with a title and a keyword from which that screen
        // derives the page to show.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });
        // Opens the screen that explains the auto-renewal plan shown in the autos section.
        findViewById(R.id.to_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Plans scroll horizontally in a single row.
        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mVipRecycl.setLayoutManager(ms);
        // The product request is only issued here; its callback calls adapter.updateData, which
        // relies on the adapter being assigned on the next lines before the response arrives.
        getProductDataList();
        adapter = new NoVipDectineAdapter(this, rechageList);
        mVipRecycl.setAdapter(adapter);

        // The lambda parameter shadows the field, hence this.currentPosition; out-of-range
        // positions are ignored so the previous selection and prices stay.
        adapter.setOnItemClickListener(currentPosition -> {
            try {
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    this.currentPosition = currentPosition;
                    // For example a list price of 30 and a sale price of 18 show 18 in vip_tv4 and
                    // 12 in vip_tv5.
                    salePrice = rechageList.get(this.currentPosition).getSalePrice() + "";
                    price = (rechageList.get(this.currentPosition).getPrice() - rechageList.get(this.currentPosition).getSalePrice()) + "";
                    vip_tv4.setText(salePrice);
                    vip_tv5.setText(price);


                    RechageBean bean = rechageList.get(this.currentPosition);
                    // Sign type 1 marks an auto-renewing plan: the WX row is hidden, Alipay is
                    // forced when available, and the renewal text plus agreement checkbox area are
                    // shown.
                    if (bean.getSignType() != null && bean.getSignType() == 1) {
                        linearLayout_wx.setVisibility(View.GONE);
                        imageView_zfb.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            mPayment = 2;
                            linearLayout_zfb.setVisibility(View.VISIBLE);
                            imageView_zfb.setImageResource(R.mipmap.select);
                        }
                        // The %s in renewal is replaced by the plan's single amount, e.g. 15
                        // yields a text starting with the monthly price 15.
                        renewalDescription.setText(String.format(renewal, bean.getSingleAmount()));
                        autos.setVisibility(View.VISIBLE);

                    } else {
                        // Any other plan brings the WX row back and selects it when a WX flag is
                        // set; otherwise the current selection is left as it was.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            linearLayout_wx.setVisibility(View.VISIBLE);
                            imageView_wx.setImageResource(R.mipmap.select);
                            mPayment = 1;
                            imageView_zfb.setImageResource(R.mipmap.unchecked);
                        }
                        autos.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Requests plans for useType "0"; only a response with code "0" and non-null data replaces the
     * list, and errors are only logged.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean bean = new ReqRechageBean();
            bean.setAppId("music_recognition");
            bean.setUseType("0");
            RequestGetProductInfo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before being parsed with
                    // Gson.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + realResponse);
                    RespRechageBean bean = new Gson().fromJson(realResponse, RespRechageBean.class);
                    if (bean != null && "0".equals(bean.getCode())) {
                        if (bean.getData() != null) {
                            // Both the field and the adapter receive the new list so the item
                            // listener and toPay index the same data the user sees.
                            rechageList = bean.getData();
                            adapter.updateData(bean.getData());
                            try {
                                // Prices are always taken from the first plan, so an empty list
                                // throws here and the caught exception leaves the price labels
                                // unchanged.
                                salePrice = rechageList.get(0).getSalePrice() + "";
                                price = (rechageList.get(0).getPrice() - rechageList.get(0).getSalePrice()) + "";
                                vip_tv4.setText(salePrice);
                                vip_tv5.setText(price);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Applies the same payment-row rules as the item listener to the plan
                            // at currentPosition, so the screen opens in a state consistent with
                            // the highlighted plan.
                            RechageBean selected = rechageList.get(currentPosition);
                            if (selected.getSignType() != null && selected.getSignType() == 1) {
                                linearLayout_wx.setVisibility(View.GONE);
                                imageView_zfb.setImageResource(R.mipmap.unchecked);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    mPayment = 2;
                                    linearLayout_zfb.setVisibility(View.VISIBLE);
                                    imageView_zfb.setImageResource(R.mipmap.select);
                                }
                                renewalDescription.setText(String.format(renewal, selected.getSingleAmount()));
                                autos.setVisibility(View.VISIBLE);

                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    linearLayout_wx.setVisibility(View.VISIBLE);
                                    imageView_wx.setImageResource(R.mipmap.select);
                                    mPayment = 1;
                                    imageView_zfb.setImageResource(R.mipmap.unchecked);

                                }
                                autos.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    /**
     * Horizontal plan list, assigned in click() and configured in initView().
     */
    private RecyclerView mVipRecycl;

    /**
     * Promotion line shown to logged-out and non-member users, and to members without an end date.
     */
    private String userDescString = "成为会员享受更多特权，尊享去除广告等特权。";

    /**
     * Format string for auto-renewing plans; its single %s takes the plan's single amount.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    public void onClick(View v) {
        // Payment rows swap the two selection icons and set mPayment; the buy button checks the
        // chosen method before calling toPay.
        switch (v.getId()) {
            case R.id.zfb_zf:
                imageView_zfb.setImageResource(R.mipmap.selected);
                imageView_wx.setImageResource(R.mipmap.selected_n);
                mPayment = 2;
                break;
            case R.id.wx_zf:
                imageView_wx.setImageResource(R.mipmap.selected);
                imageView_zfb.setImageResource(R.mipmap.selected_n);
                mPayment = 1;
                break;
            case R.id.no_vip_goumai:
                // Purchase proceeds only if the selected method matches an initialised provider:
                // mPayment 1 needs a WX flag, mPayment 2 needs the Alipay flag.
                if (!((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && mPayment == 1)
                        && !(InitPayConfig.ALI_INIT_FLAG && mPayment == 2)
                ) {
                    promptDialog.showError( "未配置支付信息");
                    return;
                }
                toPay(mPayment);
                break;
            case R.id.iv_back:
                // Back icon and the system back key both finish with the shared-element
                // transition.
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

    /**
     * 去支付
     *
     * @param payType 支付类型
     */
    private void toPay(int payType) {
        // Reads the plan at currentPosition first, so an empty list throws and lands in the catch
        // below, which shows the generic payment failure message.
        try {
            RechageBean bean = rechageList.get(currentPosition);
            //判断是否是自动续期的支付类型 且 否选中同意隐私政策和用户协议
            if (bean.getSignType() != null && bean.getSignType() == 1 && !box1.isChecked()) {
                bt_goumai.setEnabled(true);
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // A logged-out user is sent to login instead of ordering; the order is built only for
            // a valid currentPosition.
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    ReqOrderBean orderReq = new ReqOrderBean();
                    orderReq.setPayType(payType);
                    orderReq.setProductId(bean.getProductId());
                    orderReq.setAppId("music_recognition");
                    orderReq.setToken(ResponseUtils.getUserToken());
                    // Channel number comes from SPUtils, falling back to a fixed default when none
                    // was stored.
                    orderReq.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    RequestGetOrderInfo.getData(orderReq, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String responseStr = ResponseBaseUtils.getRealResponse(response);
                            if (EmptyUtils.isNotEmpty(responseStr)) {
                                RespCommon commonResp = new Gson().fromJson(responseStr, RespCommon.class);
                                if (commonResp != null && "0".equals(commonResp.getCode())) {
                                    RespOrderBean orderBean = new Gson().fromJson(responseStr, RespOrderBean.class);
                                    // For WX, a non-blank mweb URL means the order is paid in
                                    // PayWebBaseActivity, whose result comes back under request
                                    // code 2184; otherwise the native WXPayUtil flow is started.
                                    if (payType == 1) {
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            startActivityForResult(new Intent(RechargeActivity.this, PayWebBaseActivity.class)
                                                    .putExtra("appId", "music_recognition")
                                                    .putExtra("title", "正在支付...")
                                                    .putExtra("url", orderBean.getData().getMwebUrl())
                                                    .putExtra("outTradeNo", orderBean.getData().getOutTradeNo())
                                                    .putExtra("domain", orderBean.getData().getPayDomain())
                                                    .putExtra("requestCode", 2184)
                                                    .putExtra("resultKey", "resultKey"), 2184);
                                        } else {
                                            WXPayUtil.startPay(orderBean, bean);
                                        }
                                    } else if (payType == 2) {
                                        // Alipay results arrive through NotifyListener: failure
                                        // shows a dialog, success also reports the prepay id and
                                        // refreshes the login state.
                                        AlipayUtils alipayUtils = new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void error(Object data) {
                                                new XPopup.Builder(RechargeActivity.this).asConfirm("提示", "支付失败"
                                                        , "", "确定"
                                                        , new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }, false)
                                                        .show();



                                            }

                                            @Override
                                            public void success(Object data) {
                                                // The server is told about the paid order before
                                                // updateLogin, and the dialog is shown afterwards;
                                                // the screen itself is not refreshed here.
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(RechargeActivity.this).asConfirm("提示", "支付成功"
                                                        , "", "确定"
                                                        , new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }, false)
                                                        .show();
                                            }
                                        });
                                        alipayUtils.startPay(orderBean, bean);
                                    }
                                } else {
                                    // A parsed response with a code other than "0" shows the
                                    // server's own message in a one-button dialog.
                                    new XPopup.Builder(RechargeActivity.this).asConfirm("提示", "" + commonResp.getMsg()
                                            , "", "确定"
                                            , new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false)
                                            .show();
                                }
                            } else {
                                // An empty unwrapped response shows a generic retry dialog instead
                                // of being parsed.
                                new XPopup.Builder(RechargeActivity.this).asConfirm("提示", "支付异常,请稍微重试"
                                        , "", "确定"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                        .show();
                            }


                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        // Starts the shared login screen for this app id and waits for its token.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "music_recognition");
        // The request code is sent both as an extra and to startActivityForResult, and
        // onActivityResult checks the same value.
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // Uses the stored channel number with its own fixed fallback when none has been saved.
        String channel = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        intent.putExtra("channelNo", channel);
        intent.putExtra("appVersion", "1.0.6");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Skips the request when no user is logged in, leaving the header as it was.
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser user = new ReqUser();
                user.setAppId("music_recognition");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network failure logs the user out locally, so a later purchase goes
                        // through authLogin again.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String responseStr = ResponseBaseUtils.getRealResponse(response);
                        // Only responses ResponseUtils accepts as successful update the header;
                        // others leave it as it was.
                        if (ResponseUtils.isSuccess(responseStr)) {
                            RespUserInfoBean userBeanResp = new Gson().fromJson(responseStr, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = userBeanResp.getData();
                            userName.setText(userInfo.getUserName());
                            // An empty avatar value shows the bundled default image.
                            if (EmptyUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(getApplicationContext()).load(R.mipmap.default_avatar).fitCenter().into(img_uservip);
                            } else {
                                Glide.with(getApplicationContext()).load(userInfo.getAvatar()).fitCenter().into(img_uservip);
                            }
                            // User type and end date are stored first so that getExpiresDate below
                            // reads the newly saved date.
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // User type "1" gets the member badge background and, when an end date
                            // exists, the expiry in yyyy-MM-dd form.
                            if ("1".equals(userInfo.getUserType())) {
                                vip_kaitong.setText("VIP");
                                vip_kaitong.setBackground(getResources().getDrawable(R.drawable.recommend_more_itme2));
                                if (EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    no_vip_tv.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                } else {
                                    no_vip_tv.setText(userDescString);
                                }
                            } else {
                                vip_kaitong.setText("VIP");
                                no_vip_tv.setText(userDescString);
                                vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));
                            }


                            // The cube quota is refreshed only after a successful user-info
                            // response.
                            getCubeData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI before this screen checks its own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Login returns its token in the "resultKey" extra; an empty value leaves the stored token
        // untouched.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2184 && data != null) {
            // Returning from web payment with data refreshes the login state and reloads the
            // header and membership text.
            try {
                ResponseUtils.updateLogin();
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same transition-aware finish as the back icon.
        supportFinishAfterTransition();
    }

    @Override
    public void onResume() {
        Log.d(TAG,"onResume ---");
        // User info is reloaded on every resume, so membership changes made on other screens show
        // here.
        getUserInfo();
        super.onResume();

    }

    /**
     * Fetches the "cube" function record for the current token and stores its remaining count and
     * id under SPUtils keys "cube" and "funcId".
     */
    private void getCubeData() {
        try {
            ReqUserFuction bean = new ReqUserFuction();
            bean.setAppId("music_recognition");
            bean.setToken(ResponseUtils.getUserToken());
            bean.setProductCode("cube");
            RequestUserFuction.getUserFunction(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String responseStr = ResponseBaseUtils.getRealResponse(response);
                    // Both values default to 0 and are stored even when the request is not
                    // successful, overwriting any earlier values.
                    long cube = 0, funcId = 0;
                    if (ResponseUtils.isSuccess(responseStr)) {
                        RespReqUserFuctionBean bean = new Gson().fromJson(responseStr, RespReqUserFuctionBean.class);
                        // Remaining uses are maxNum minus useNum, e.g. 10 allowed and 3 used
                        // stores 7.
                        cube = bean.getData().getMaxNum() - bean.getData().getUseNum();
                        funcId = bean.getData().getId();
                    }
                    Log.d("eeeeeeeee", "  cube：" + cube + " ");
                    SPUtils.getInstance().put("cube", cube);
                    SPUtils.getInstance().put("funcId", funcId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
