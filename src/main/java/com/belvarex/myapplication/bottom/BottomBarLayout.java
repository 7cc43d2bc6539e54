/*
 * Keeps one selected child in a bar of items. After inflation each child gets a click listener
 * that calls setCurrentItem with its index, which moves the selected state from the old item to
 * the new one and then notifies the listener. currentItem is the only state and starts at 0, so
 * the first child is selected once inflated.
 */
package com.belvarex.myapplication.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of BottomBarItems; a click selects an item and tells the listener its position.
 */
public class BottomBarLayout extends LinearLayout {
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getItem casts every child to BottomBarItem, so the layout must hold only those.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
        }
        getItem(currentItem).setStatus(true);
    }

    public BottomBarItem getItem(int position) {
        return (BottomBarItem) getChildAt(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * position must be a child index; reselecting the current item still notifies, with previous
     * equal to position.
     */
    public void setCurrentItem(int position) {
        int previous = currentItem;
        getItem(previous).setStatus(false);
        getItem(position).setStatus(true);
        currentItem = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getItem(position), previous, position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
