/*
 * Gathers backend endpoint URLs, preference keys, server configuration keys, storage paths and ad
 * ids. Most URLs are built by appending a path to BASE_URL, and some are written out in full. Keys
 * are compared as plain text, so two constants with the same text address the same entry.
 */
package com.drarilin.music.utils;

import android.os.Environment;

public class Constants {

    /**
     * Has the same text as Config.APP_CHANNEL_NO, so AdUtils reading this and DeviceUtils writing
     * Config's version use one preference entry.
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";//如：huawei
    public static final String APP_AOID = "app_coid";

    // AD TYPE 类型
    public static String CSJ_AD = "csj";
    public static String GDT_AD = "gdt";//广点通

    /**
     * Ends with a slash, so paths such as "api/login" are appended directly.
     */
    public static final String BASE_URL = "https://app.music-api.example/";
    //广告位列表
    public static final String AD_CODE_LIST = BASE_URL + "api/ad/codeList";
    public static final String codeList = BASE_URL + "/api/ad/codeList";


    public static final String USER_TYPE = "user_type";//用户类型
    /**
     * The value stored under this key is what RequestGetVideo2 sends as the "token" header.
     */
    public static final String LOGIN_TOKEN = "login_token";//token
    public static final String LOGIN_USER_AVATAR = "user_avatar";//用户头像
    public static final String LOGIN_USER_NAME = "user_name";//用户名称
    public static final String USER_DATA_UPDATE = "user_data_update";//重新刷新用户信息

    public static final String video_list = BASE_URL + "/api/video/list";//视频列表

    public static final String videoData = BASE_URL + "api/video/list";//视频列表

    /**
     * Written out in full rather than built from BASE_URL, so changing BASE_URL does not move this
     * entry or the full URLs further down.
     */
    public static final String html = "https://app.music-api.example/api/config/list";//配置列表

    public static final String proposal = BASE_URL + "api/feedback/add";//建议反馈

    public static final String get_feedback_list= BASE_URL + "api/feedback/get";//建议反馈list

    public static final String product_info = BASE_URL + "api/product/list";//商品列表

    public static final String login = BASE_URL + "api/login";//用户登陆

    public static final String user_info = BASE_URL + "api/user/get";//用户信息

    /**
     * Builds the same URL as user_info, so both names reach one endpoint.
     */
    public static final String vip_info = BASE_URL + "api/user/get";//用户信息

    public static final String check_mobile = BASE_URL + "api/order/checkMobile";//验证手机号

    public static final String orderInfo = BASE_URL + "api/order/add";//下单

    public static final String deviceAdd = BASE_URL + "api/device/add";//设备新增

    //进入APP返回状态信息
    public static final String ad_switch = "app.ad.switch";

    public static final String appAdSwitchFlag = "-1";
    public static final String ad_setting = "app.ad.setting";
    public static final String APP_AD_SWITCH = "app.ad.switch";//广告开关
    public static final String APP_PAY_SWITCH = "app.pay.switch";//支付开关
    public static final String APP_AD_TYPE = "app.ad.type";//广告类型
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";//支付优惠
    public static final String APP_GAME_SWITCH = "app.game.switch";//游戏接入开关
    public static final String APP_AD_DIALOG_SWITCH = "app.ad.dialog.switch";//广告显示开关
    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";//首页列表
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";//首页活动开关
    public static final String CONTACT_URL = "app.contact.url";//联系我们微信
    public static final String CONTACT_QQ_URL = "app.contact.qq.url";//联系我们qq
    public static final String lottery = "app.lottery.url";//抽奖
    public static final String fromType = "fromType";

    public static final String coverImage = "coverImage";



    public static final String AD_SPLASH = "splash";

    public static final String EXPIRES_DATE = "expires_date";
    public static final String course_mind = "course_mind";
    public static final String appStare = "appStare";
    public static final String appFirstStart = "appFirstStart";
    public static final String course_liuliang = "course_liuliang";

    public static final String course_ling="course_ling";
    public static final String course_rule="course_rule";
    /**
     * Has the same text as course_rule, so both names read and write one entry.
     */
    public static final String course_rule2="course_rule";


    /**
     * Evaluated once when the class loads. DOWNLOAD_PATH and COMPRESS_PATH begin and end with a
     * slash, so ROOT_PATH + DOWNLOAD_PATH + a file name forms a full path.
     */
    public static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String DOWNLOAD_PATH = "/alto/download/";
    public static String COMPRESS_PATH = "/alto/compress/";
    /**
     * xy and zc are configuration keys for the protocol and privacy page URLs, not the URLs
     * themselves.
     */
    public static final String xy = "app.protocol.url";
    public static final String zc = "app.privacy.url";

    //视频派单接口
    public static final String sourceUrl="sourceUrl";
    public static final String sourceTitle="sourceTitle";
    public static final String sourceItemName="sourceItemName";
    public static final String sourceViews="sourceViews";
    public static final String sourceDescription="sourceDescription";
    public static final String sourceDuration="sourceDuration";
    public static final String sourceItemId="sourceItemId";//商品id
    public static final String sourceItemDesc="sourceDesc";
    public static final String videoWatchTimes="videoWatchTimes";


    public static final String add_device="https://app.music-api.example/api/device/add";//设备添加

    public static final String check_coupon="https://app.music-api.example/api/coupon/check";//识别优惠码

    public static final String order_notify = "https://app.music-api.example/api/order/notify";//订单通知

    //在线云识别接口
    public static final String MUSIC_SEARCH ="https://app.music-api.example/api/music/search";//云搜索出对应歌曲
    public static final String MUSIC_ANLYSIS_SEARCH ="https://app.music-api.example/api/music/musicanlysis";//上传本地音频文件取得对应歌曲信息
    public static final String MUSIC_ANLYSIS_SEARCH_LOCAL ="http://192.168.199.111:8088/api/music/musicanlysis";//局域网地址的音频识别接口


    /**
     * These are final, while the similar fields in Config are not. CSJ_APP_ID is a separate field
     * from Config.csj_appId, so reassigning one leaves the other unchanged.
     */
    public static final String CSJ_BannerAdId = "946144255";//横幅广告
    public static final String CSJ_ScreenAdId = "946144250";//全屏视频广告
    public static final String CSJ_APP_ID="YOUR_CSJ_APP_ID";//穿山甲
    public static final String CSJ_SplashAdId= "887479254";//穿山甲开屏id

    /**
     * A bare file name with no folder, unlike the storage paths above.
     */
    public static final String DAT_ASSETS_PATH = "book.dat";
}
