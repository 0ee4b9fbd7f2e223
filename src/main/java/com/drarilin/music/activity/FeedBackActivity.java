/*
 * Lets the user post an opinion and shows up to 20 earlier ones from the first page of the backend
 * list. onCreate wires an empty adapter and getFeedBackList fills it. submit posts the form with
 * the stored login token and, on success, clears the opinion box and calls getFeedBackList again
 * so the new entry appears. Both requests are asynchronous and their callbacks use the adapter and
 * the text fields, so these are set up before either request runs.
 */
package com.drarilin.music.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarilin.music.R;
import com.drarilin.music.adapter.FeedBackListAdapter;
import com.drarilin.music.utils.Config;
import com.drarilin.music.utils.Constants;
import com.drarilin.music.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Sends an opinion with an optional phone number, and lists the earlier ones with their replies.
 */
public class FeedBackActivity extends AppCompatActivity {

    private EditText et_opinion, et_phone;
    private FeedBackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("意见反馈");
        et_opinion = findViewById(R.id.et_opinion);
        et_phone = findViewById(R.id.et_phone);
        RecyclerView recyclerView = findViewById(R.id.feedback_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the RecyclerView has an adapter before the first reply arrives;
        // updateData later hands it the rows.
        adapter = new FeedBackListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        getFeedBackList();
    }

    /**
     * The backend checks the opinion; a refusal shows its msg.
     */
    private void submit() {
        // Both texts are trimmed and sent even when empty; with no one signed in the token header
        // is the empty string that getUserToken returns.
        OkHttpUtils.post().url(Constants.proposal)
                .addParams("app_id", Config.MY_APP_ID)
                .addParams("opinion", et_opinion.getText().toString().trim())
                .addParams("phone", et_phone.getText().toString().trim())
                .addHeader("token", ResponseUtils.getUserToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(FeedBackActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(realResponse)) {
                    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Only the opinion is cleared; the phone number stays for the next submission.
                    et_opinion.setText("");
                    getFeedBackList();
                } else {
                    // Gson gives null for an empty reply body, and in that case the generic
                    // failure text is shown instead of msg.
                    RespCommon resp = new Gson().fromJson(realResponse, RespCommon.class);
                    Toast.makeText(FeedBackActivity.this, resp == null ? "提交失败" : resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getFeedBackList() {
        // Only the first page of 20 rows is asked for; older entries are not loaded.
        OkHttpUtils.post().url(Constants.get_feedback_list)
                .addParams("app_id", Config.MY_APP_ID)
                .addParams("page_index", "1")
                .addParams("page_size", "20")
                .addHeader("token", ResponseUtils.getUserToken())
                .build().execute(new StringCallback() {
            // A network error leaves the current list as it is.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(realResponse)) {
                    FeedBackList list = new Gson().fromJson(realResponse, FeedBackList.class);
                    // A reply without rows keeps the list unchanged.
                    if (list.rows != null) {
                        adapter.updateData(list.rows);
                    }
                }
            }
        });
    }

    /**
     * The list reply: its rows, newest first.
     */
    private static class FeedBackList {
        /**
         * Filled by Gson from the reply's rows array and left null when the reply has none.
         */
        List<FeedBackBean> rows;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
