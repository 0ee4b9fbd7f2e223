// Stand-in for TopOn's ATSDK (com.anythink, not served): its ads never fill, so there is nothing to set up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
