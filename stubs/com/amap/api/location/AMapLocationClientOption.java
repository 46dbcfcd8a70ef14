package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options; the callers keep the defaults
 * (continuous fixes every two seconds).
 */
public class AMapLocationClientOption {
}
