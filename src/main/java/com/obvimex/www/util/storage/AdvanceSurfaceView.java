package com.obvimex.www.util.storage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A surface a LivePlayer can render into instead of an AdvanceTextureView.
 */
public class AdvanceSurfaceView extends SurfaceView {
    public AdvanceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
