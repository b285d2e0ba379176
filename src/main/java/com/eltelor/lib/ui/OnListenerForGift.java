package com.eltelor.lib.ui;

/**
 * The game's listener for a video watched for a gift.
 */
public interface OnListenerForGift {
    void onStartTask();

    /**
     * Called on its own, without onStartTask, when no video is loaded.
     */
    void onErrorTask();

    /**
     * Follows onStartTask once the video has been watched to the end.
     */
    void onCompleteTask();
}
