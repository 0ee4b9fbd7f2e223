// Stand-in for the maker's framework (com.zsxf.framework, not served): the flipper of paid orders listed by the backend.
package com.zsxf.framework.component;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.RequestGetOrderInfo;

import okhttp3.Call;

public class SuccOrderUtils {

    private static final String TAG = "SuccOrderUtils";

    /** One line per paid order; the flipper is shown and started only when there is at least one. */
    public static void getSuccOrderList(ReqOrderBean bean, Activity activity, ViewFlipper flipper) {
        RequestGetOrderInfo.getSuccOrderList(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "getSuccOrderList: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject reply = JsonParser.parseString(ResponseBaseUtils.getRealResponse(response)).getAsJsonObject();
                JsonArray rows = reply.getAsJsonArray("rows");
                if (!"0".equals(reply.get("code").getAsString()) || rows == null || rows.size() == 0) {
                    return;
                }
                flipper.removeAllViews();
                for (JsonElement row : rows) {
                    JsonObject order = row.getAsJsonObject();
                    TextView line = new TextView(activity);
                    line.setText(order.get("userName").getAsString() + " 于 " + order.get("payTime").getAsString()
                            + " 开通了 " + order.get("productName").getAsString());
                    flipper.addView(line);
                }
                flipper.setVisibility(View.VISIBLE);
                flipper.startFlipping();
            }
        });
    }
}
