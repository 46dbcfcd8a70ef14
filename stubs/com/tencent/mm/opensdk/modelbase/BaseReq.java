package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's request base class (WeChat cannot run here).
 */
public abstract class BaseReq {

    public abstract int getType();
}
