package com.obvimex.www.util.storage;

/**
 * Options of one player, given to PlayerManager.buildLivePlayer.
 */
public class VideoOptions {
    public boolean hardwareDecode;
    /** When false the player pauses while its activity is stopped. */
    public boolean isPlayLongTimeBackground;
    public VideoBufferStrategy bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
}
