package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent (not the real SDK): keeps the api key and whether a
 * session is open, and logs each change under the tag "FlurryAgent".
 */
public class FlurryAgent {

    private static String apiKey;
    private static boolean sessionActive;

    public static void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        Log.i("FlurryAgent", "init " + apiKey);
    }

    public static void onStartSession(Context context) {
        sessionActive = apiKey != null;
        Log.i("FlurryAgent", sessionActive ? "session started" : "session not started: no init");
    }

    public static void onEndSession(Context context) {
        if (sessionActive) {
            sessionActive = false;
            Log.i("FlurryAgent", "session ended");
        }
    }
}
