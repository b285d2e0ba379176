/*
 * Places a single promoted-app icon in the base banner container and fills it once the house app
 * list arrives. The constructor builds the icon before it starts the load, so refresh, run by the
 * load callback, finds the icon set. show(gravity) sizes the icon and pins it to the chosen corner
 * before showing the container.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.controller.data.config.AdList;
import com.controller.data.config.InsideAd;
import com.eltelor.lib.ui.ConfigAds;

/**
 * One promoted app's icon at a corner of the game's screen; a tap opens its store page.
 */
public class AdStick extends BannerAdBase {

    private final HouseAds houseAds;
    private ImageView icon;

    public AdStick(Activity activity, ConfigAds ads, InsideAd config) {
        super(activity, ads);
        houseAds = new HouseAds(activity);
        container.addView(createView());
        houseAds.load(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected View createView() {
        icon = houseAds.createIcon();
        icon.setOnClickListener(houseAds.storeOpener());
        return icon;
    }

    @Override
    protected void refresh() {
        // next() moves to the following app on each call; null means no app is loaded, and the
        // icon then keeps what it had.
        AdList app = houseAds.next();
        if (app != null) {
            houseAds.displayIcon(app, icon);
        }
    }

    public void show(AdStickGravity gravity) {
        // ICON_SIZE_DP is 64, so at a density of 2.0 the icon is 128 pixels square.
        int size = houseAds.dp(HouseAds.ICON_SIZE_DP);
        icon.setLayoutParams(new FrameLayout.LayoutParams(size, size, gravity.gravity));
        show();
    }
}
