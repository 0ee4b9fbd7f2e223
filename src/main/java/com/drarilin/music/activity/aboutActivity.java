/*
 * Shows the contact email and QQ strings that StarActivity stores under app.contact.url and
 * app.contact.qq.url, with a back control that closes the page.
 */
package com.drarilin.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.drarilin.music.R;
import com.drarilin.music.utils.StatusBarUtil;

public class aboutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white) //状态栏颜色，不写默认透明色
                .init();
        setContentView(R.layout.activity_about);
        initView();
        // The bar height is adjusted after setContentView, because my_topbar only exists once the
        // layout is inflated.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    private void initView(){
        TextView email = findViewById(R.id.email);
        TextView qq = findViewById(R.id.qq);
        LinearLayout iv_back = findViewById(R.id.iv_back);
        // An empty string is shown when the value was never fetched; a fetch whose response failed
        // leaves "-1", which is displayed as is.
        email.setText(SPUtils.getInstance().getString("app.contact.url",""));
        qq.setText(SPUtils.getInstance().getString("app.contact.qq.url",""));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
