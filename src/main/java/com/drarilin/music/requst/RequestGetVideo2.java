/*
 * Sends two POST requests to the music backend through OkHttpUtils: a keyword song search and an
 * upload of a local audio file for recognition. Both add the app id and a "token" header read from
 * SPUtils under Constants.LOGIN_TOKEN, falling back to an empty token when none is stored. Each
 * hands the raw string reply to the caller's StringCallback.
 */
package com.drarilin.music.requst;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.utils.Config;
import com.drarilin.music.utils.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

import java.io.File;

public class RequestGetVideo2 {
    /**
     * Parameter names here are snake_case (app_id, page_index), while getSongAnlysis sends appId,
     * so names must be matched per endpoint. The type is always sent as "1".
     */
    public static void getSongData(ReqVideoBean reqVideoBean, StringCallback resultCallBack){
            OkHttpUtils.post().url(Constants.MUSIC_SEARCH)
                    .addParams("app_id", Config.MY_APP_ID)
                    .addParams("keyword", reqVideoBean.getSearchVal())
                    .addParams("page_index", reqVideoBean.getPageIndex())
                    .addParams("page_size", reqVideoBean.getPageSize())
                    .addParams("type", "1")
                    .addHeader("token", SPUtils.getInstance().getString(Constants.LOGIN_TOKEN,""))
                    .build().execute(resultCallBack);
    }

    /**
     * The whole file goes in form field "file" under its own name. Connect, read and write
     * timeouts are each raised to 120 * 1000 = 120000 ms, giving a slow upload or analysis two
     * minutes per phase.
     */
    public static void getSongAnlysis(File reqFile, StringCallback resultCallBack){
        OkHttpUtils.post().url(Constants.MUSIC_ANLYSIS_SEARCH)
                .addParams("appId", Config.MY_APP_ID)
                .addFile("file", reqFile.getName(), reqFile)
                .addHeader("token", SPUtils.getInstance().getString(Constants.LOGIN_TOKEN,""))
                .build()
                .connTimeOut(120 * 1000)
                .readTimeOut(120 * 1000)
                .writeTimeOut(120 * 1000)
                .execute(resultCallBack);
    }

}
