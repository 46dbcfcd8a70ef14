package com.kelin.apkUpdater;

/**
 * Stand-in for the ApkUpdater library's package signature kinds.
 */
public enum SignatureType {
    MD5
}
