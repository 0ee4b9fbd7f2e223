/*
 * Shows a fixed layout under the auto-renewal title with an up arrow; pressing up finishes the
 * activity and returns to the screen that opened it.
 */
package com.drarilin.music.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.drarilin.music.R;

/**
 * The auto-renewal terms, as a plain page.
 */
public class AutoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, so the arrow is set only
        // when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("自动续费服务说明");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
