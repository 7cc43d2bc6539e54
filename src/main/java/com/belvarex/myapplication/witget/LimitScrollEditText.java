package com.belvarex.myapplication.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText inside a ScrollView that scrolls its own text first: while it can still scroll, the
 * parent does not take the touch.
 */
public class LimitScrollEditText extends EditText {

    public LimitScrollEditText(Context context) {
        super(context);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return super.onTouchEvent(event);
    }
}
