package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * Stand-in for the maker's framework (not served): posts a request bean's set fields as form
 * parameters named like the fields (appId, pageIndex, token ...) through OkHttpUtils.
 */
class RequestBase {

    static void post(String url, Object bean, StringCallback callback) {
        OkHttpUtils.PostFormBuilder builder = OkHttpUtils.post().url(url);
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            builder.addParams(field.getKey(), field.getValue().getAsString());
        }
        builder.build().execute(callback);
    }
}
