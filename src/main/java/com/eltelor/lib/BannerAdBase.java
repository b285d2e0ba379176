/*
 * Base for an overlay ad view: the constructor starts the ad helper and the image loader, then
 * builds a full-screen transparent FrameLayout that stays invisible until shown. Subclasses supply
 * createView and refresh. show attaches the container to the Activity the first time, calls
 * refresh and then reveals it; hide only makes it invisible again.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.controller.util.Logger;
import com.eltelor.lib.ui.ConfigAds;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BannerAdBase extends AdComponent {
    private static final String sdktestma = "2020202928";
    protected FrameLayout container;

    protected ImageLoader imageLoader;

    protected AdManager initializer;

    protected ConfigAds ads;

    protected boolean initialized;

    protected AdEventReceiver eventReceiver;

    public BannerAdBase(Activity activity, ConfigAds ads) {
        this.activity = activity;
        this.ads = ads;
        // initSdk runs before createContainer, and each step has its own catch, so a failing
        // helper start still leaves the container built.
        initSdk();
        createContainer();
        logSetup();
    }

    private void logSetup() {
        System.out.println("asdf123_-1360063293");
    }

    private void initSdk() {
        try {
            initializer = new AdManager();
            initializer.initialize(activity, null);
            imageLoader = ImageLoader.getInstance();
        } catch (Exception ex) {
            Logger.error("TAG", ex.getMessage(), ex);
        }
    }

    private void createContainer() {
        try {
            container = new FrameLayout(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(params);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    protected abstract View createView();

    public void setEventReceiver(
            AdEventReceiver eventReceiver) {
        this.eventReceiver = eventReceiver;
    }

    protected abstract void refresh();

    /**
     * Adds the container to the Activity once, moves to the next app and makes it visible.
     */
    public void show() {
        try {
            // addContentView throws for a view that already has a parent, so the container is
            // attached only on the first call; later calls just refresh and reveal it.
            if (container.getParent() == null) {
                activity.addContentView(container, container.getLayoutParams());
            }
            refresh();
            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    public void hide() {
        // INVISIBLE keeps the container attached and its layout space reserved, so the next show
        // needs no re-add.
        container.setVisibility(View.INVISIBLE);
    }
}
