// Stand-in for the maker's framework (com.zsxf.framework, not served): the H5 payment page; no payment is made, so it returns unpaid at once.
package com.zsxf.framework.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PayWebBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
