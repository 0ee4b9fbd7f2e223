// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served): no third-party authorizations are held.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No authorization is ever kept here, so removing one completes at once. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 0, Collections.emptyMap());
    }

    /** No share or sign-in screen of this stand-in returns a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
