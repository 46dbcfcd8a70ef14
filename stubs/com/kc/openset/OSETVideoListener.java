package com.kc.openset;

/**
 * Stand-in for the OpenSet ad SDK's full-screen video listener.
 */
public interface OSETVideoListener {

    void onLoad();

    void onShow();

    void onClick();

    void onVideoStart();

    void onVideoEnd(String key);

    void onReward(String key);

    void onClose(String key);

    void onError(String code, String msg);

    void onItemError(String code, String msg);
}
