package com.eltelor.lib.ui;

import android.content.Context;

import com.controller.data.AdConfigStore;
import com.controller.data.AdListsStore;
import com.controller.data.InforAdStore;
import com.controller.data.SplashAdConfigManager;

/**
 * Refreshes every config from the config hosts in the background; without force, once per process.
 */
public class ServiceData {

    private static boolean started;

    public static synchronized void start(Context context, boolean force) {
        // force skips the once-per-process guard. Because the method is synchronized, a concurrent
        // call waits here.
        if (started && !force) {
            return;
        }
        // Set before the refreshes start, so a later call without force returns even if all of
        // them fail.
        started = true;
        // With a null callback, this caller learns nothing about the outcome of each refresh.
        new AdConfigStore(context).refreshData(null);
        new InforAdStore(context).refreshData(null);
        new AdListsStore(context).refreshData(null);
        new SplashAdConfigManager(context).checkUpdateData(null);
    }
}
