package com.belvarex.myapplication.bottom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * One item of the bottom bar: its text and icon (drawableTop) follow the selected state.
 */
public class BottomBarItem extends AppCompatTextView {

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setStatus(boolean selected) {
        setSelected(selected);
    }
}
