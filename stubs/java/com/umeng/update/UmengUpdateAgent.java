package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update service, which can't be had here. It has no newer version to offer:
 * every check answers the registered listener with status 1 (no update).
 */
public class UmengUpdateAgent {
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sListener;

    public static void setDefault() {
        sListener = null;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        if (sListener != null) {
            sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

}
