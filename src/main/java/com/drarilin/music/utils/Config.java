/*
 * Holds app-wide constants: the app id sent to the backend, preference keys, CSJ and GDT ad ids,
 * and names of server-side configuration switches. csj_appId, GDT_APPID and several ad ids are not
 * final, so any code can reassign them at runtime, and later readers see the new value.
 */
package com.drarilin.music.utils;

public class Config {
    /**
     * DeviceUtils reads this key from SPUtils and, when a value is present, uses it as the device
     * number.
     */
    public static final String APP_AOID = "app_aoid";
    public static final String APP_CHANNEL_NO = "app_channel_no";//如：huawei

    /**
     * Sent as app_id or appId by the request and ad code to identify this app to the backend.
     */
    public static final String MY_APP_ID = "music_recognition";//后台此app的唯一id
    public static String csj_appId = "YOUR_CSJ_APP_ID";//穿山甲

    public static final String CSJ_BANNER = "945979227";//横幅广告
    public static final String CSJ_PLUG_IN_SCREEN = "945978701";//插屏全屏广告样式
    public static final String CSJ_PLUG_IN_SCREEN_TWO = "945912855";//插屏全屏广告样式
    public static final String COURSE_OTHRTS = "course_others";
    public static String GDT_APPID = "YOUR_GDT_APP_ID";//广点通
    public static String GDT_JILI_POS_ID = "6051055281054869";//自定义激励广告

    public static String GDT_SPLASH_POS_ID = "3081358211713347";//开屏广告
    public static String ad_code_kaiping = "887455337";//开屏广告
    public static String ad_code_shezhi_jili = "945981410";//设置激励广告


    /**
     * These are lookup names for configuration entries, not the switch values themselves.
     */
    public static final String App_Filing_Switch = "app.filing.switch";//APP首页备案信息开关
    public static final String App_Pay_Preferential = "app.pay.preferential";//充值页优惠券信息开关
    public static final String App_Wx_Group_Switch = "app.wx.group.switch";//APP微信群信息开关
    public static final String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";//APP QQ群信息开关
    public static final String APP_FREQUENTLY_SWITCH = "app.frequently.switch";//APP是否使用频繁开关
}
