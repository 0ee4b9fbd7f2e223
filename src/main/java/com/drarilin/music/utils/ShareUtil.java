package com.drarilin.music.utils;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class ShareUtil {

    /**
     * Sets up the share and sign-in SDK once consent is given.
     */
    public static void init(Context context) {
        UMShareAPI.get(context);
    }
}
