/*
 * Shows the activity_video_detail layout in onCreate and does nothing else.
 */
package com.obvimex.www.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obvimex.www.R;

public class VideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

    }
}
