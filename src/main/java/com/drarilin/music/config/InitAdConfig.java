package com.drarilin.music.config;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.utils.Constants;
import com.drarilin.music.utils.EmptyUtils;

/**
 * Switches stored by StarActivity and SetActivity.
 */
public class InitAdConfig {

    /**
     * SetActivity stores "0" while its switch is checked and "1" while it is not.
     */
    public static boolean isOpenRecommendFlag() {
        return "0".equals(SPUtils.getInstance().getString(Constants.APP_RECOMMEND_SWITCH));
    }

    public static boolean isOpenFlag() {
        return isConfigured(Constants.APP_AD_SWITCH);
    }

    public static boolean isOpenPayFlag() {
        return isConfigured(Constants.APP_PAY_SWITCH);
    }

    /**
     * StarActivity stores "-1" (Constants.appAdSwitchFlag) when the backend configures nothing;
     * a switch is open once a value is configured.
     */
    private static boolean isConfigured(String key) {
        String value = SPUtils.getInstance().getString(key);
        return EmptyUtils.isNotEmpty(value) && !Constants.appAdSwitchFlag.equals(value);
    }
}
