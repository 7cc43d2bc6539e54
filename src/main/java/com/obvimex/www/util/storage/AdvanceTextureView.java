package com.obvimex.www.util.storage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view a LivePlayer renders into.
 */
public class AdvanceTextureView extends TextureView {
    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the surface of this view, once it is no longer rendered into. */
    public void releaseSurface() {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }
}
