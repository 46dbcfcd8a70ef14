package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CancelAdapt: activities marked with it are not adapted. */
public interface CancelAdapt {
}
