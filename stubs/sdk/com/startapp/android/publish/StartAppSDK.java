package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's start (not the real SDK): keeps the app id that ads load with.
 */
public class StartAppSDK {

    static String appId;

    public static void init(Context context, String appId) {
        StartAppSDK.appId = appId;
    }
}
