/*
 * Shows a static screen by inflating activity_guan_yu; it holds no state and handles no input.
 */
package com.obvimex.www.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obvimex.www.R;

public class GuanYuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu);
    }
}
