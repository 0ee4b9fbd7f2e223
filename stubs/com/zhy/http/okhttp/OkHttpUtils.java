package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for okhttputils (com.zhy, not served): form posts handed on to okhttp3, a multipart form
 * when a file is added. The callback runs on the main thread. When the system property
 * "okhttputils.host" is set (e.g. "http://127.0.0.1:40123"), it replaces scheme, host and port of
 * every URL, keeping path and query.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private final Map<String, String> fileNames = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String val) {
            params.put(key, val);
            return this;
        }

        public PostFormBuilder addHeader(String key, String val) {
            headers.put(key, val);
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            // Unlike okhttputils, whose builder keeps added files in a list so that several parts
            // may share one field name, this stub keys files by name, so a second addFile with the
            // same name replaces the first file and its filename.
            files.put(name, file);
            fileNames.put(name, filename);
            return this;
        }

        public RequestCall build() {
            HttpUrl target = HttpUrl.get(url);
            String host = System.getProperty("okhttputils.host");
            if (host != null) {
                HttpUrl h = HttpUrl.get(host);
                target = target.newBuilder().scheme(h.scheme()).host(h.host()).port(h.port()).build();
            }
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
                body = form.build();
            } else {
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> p : params.entrySet()) form.addFormDataPart(p.getKey(), p.getValue());
                for (Map.Entry<String, File> f : files.entrySet()) {
                    form.addFormDataPart(f.getKey(), fileNames.get(f.getKey()),
                            RequestBody.create(f.getValue(), MediaType.get("application/octet-stream")));
                }
                body = form.build();
            }
            Request.Builder request = new Request.Builder().url(target).post(body);
            for (Map.Entry<String, String> h : headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private final OkHttpClient.Builder client = CLIENT.newBuilder();

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long ms) {
            client.connectTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall readTimeOut(long ms) {
            client.readTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall writeTimeOut(long ms) {
            client.writeTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public void execute(StringCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            client.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body().string();
                    response.close();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(text, 0));
                    } else {
                        IOException e = new IOException("request failed, response code: " + response.code());
                        main.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
