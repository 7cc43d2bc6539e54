package com.obvimex.www.util.storage;

/**
 * How the picture fits its render view.
 */
public enum VideoScaleMode {
    NONE, FILL
}
