package com.eltelor.lib;

import android.content.Context;

import com.controller.util.AdImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Readies the shared image loader and builds the addresses of bundled images.
 */
public class RequestHelper {
    private final Context context;

    public RequestHelper(Context context) {
        this.context = context;
    }

    /**
     * Gives the shared ImageLoader a default configuration, once per process.
     */
    public void init() {
        // Locks on the class, so two helpers cannot both find the loader uninitialised and both
        // init it.
        synchronized (RequestHelper.class) {
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            }
        }
    }

    /**
     * The address of a bundled image, which the image loader and AdImageUtil.createBackground read.
     */
    public String resolvePath(String name) {
        // The name is not checked. "icon.png" gives ASSETS_SCHEME + "icon.png", the same address
        // HouseAds.createIcon builds.
        return AdImageUtil.ASSETS_SCHEME + name;
    }
}
