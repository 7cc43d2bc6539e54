package com.obvimex.www.util.storage;

/**
 * How much the player buffers before it plays.
 */
public enum VideoBufferStrategy {
    LOW_LATENCY
}
