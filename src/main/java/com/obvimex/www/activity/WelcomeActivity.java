/*
 * Shows a welcome layout for about one second, then opens MainActivity and finishes. initUI posts
 * runnable at once. Each run counts time down and either reposts itself one second later or moves
 * on. onDestroy removes pending posts so a closed screen does not launch MainActivity.
 */
package com.obvimex.www.activity;

import android.os.Handler;
import android.os.Message;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {
    /**
     * Decremented before the check: 2 becomes 1 on the immediate run, which reposts; one second
     * later it becomes 0 and navigation happens.
     */
    private int time = 2;
    private MyHandler myHandler;

    @Override
    protected void initUI() {
        myHandler = new MyHandler(this);
        myHandler.post(runnable);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed runnable.
        if (myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;

            if (time > 0){
                myHandler.postDelayed(runnable,1000);
            }else {
                startActivity(MainActivity.class);
                finish();
            }

        }
    };

    /**
     * Static and holding the activity only weakly, so the handler itself does not keep the
     * activity reachable.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<WelcomeActivity> mActivty;
        private MyHandler(WelcomeActivity activity){
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
