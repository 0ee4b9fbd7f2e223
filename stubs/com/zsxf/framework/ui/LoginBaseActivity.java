// Stand-in for the maker's framework (com.zsxf.framework, not served): the sign-in page, getting a token from the backend.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

/**
 * Extras read: "myAppId" (the app signing in) and "resultKey" (the name the token is returned under).
 */
public class LoginBaseActivity extends AppCompatActivity {

    private TextView msgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        msgView = new TextView(this);
        layout.addView(loginButton);
        layout.addView(msgView);
        setContentView(layout);
    }

    private void login() {
        ReqUser user = new ReqUser();
        user.setAppId(getIntent().getStringExtra("myAppId"));
        RequestLogin.login(user, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                msgView.setText("登录失败：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject reply = JsonParser.parseString(ResponseBaseUtils.getRealResponse(response)).getAsJsonObject();
                if (!"0".equals(reply.get("code").getAsString())) {
                    msgView.setText(reply.get("msg").getAsString());
                    return;
                }
                String token = reply.getAsJsonObject("data").get("token").getAsString();
                setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra("resultKey"), token));
                finish();
            }
        });
    }
}
