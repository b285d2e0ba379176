/*
 * Builds a white bottom bar inside the base banner container, holding an icon, a bold title and a
 * green FREE label, and fills it from the house app list. The constructor adds the bar before it
 * starts the load, so the refresh run by the load finds icon and title set. Each refresh takes the
 * next app in turn. A tap anywhere on the bar opens the store page of the last app handed out.
 */
package com.eltelor.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controller.data.config.AdList;
import com.controller.data.config.InsideAd;
import com.eltelor.lib.BannerAdBase;
import com.eltelor.lib.HouseAds;

/**
 * The house banner at the bottom of the game's screen: the next promoted app's icon, title and
 * "FREE"; a tap opens its store page.
 */
public class AdBanner extends BannerAdBase {

    private final HouseAds houseAds;
    private ImageView icon;
    private TextView title;

    public AdBanner(Activity activity, ConfigAds ads, InsideAd config) {
        super(activity, ads);
        houseAds = new HouseAds(activity);
        container.addView(createView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        houseAds.load(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected View createView() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        int padding = houseAds.dp(4);
        // Right padding is four times the rest: at density 2.0 that is 8 px on three sides and 32
        // px on the right.
        bar.setPadding(padding, padding, padding * 4, padding);
        icon = houseAds.createIcon();
        bar.addView(icon);
        title = new TextView(activity);
        title.setTextColor(Color.parseColor("#212121"));
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setPadding(padding * 4, 0, 0, 0);
        // Zero width with weight 1 lets the title take all the space the icon and the FREE label
        // leave.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView free = new TextView(activity);
        free.setText("FREE");
        free.setTextColor(Color.parseColor("#689f38"));
        bar.addView(free);
        bar.setOnClickListener(houseAds.storeOpener());
        return bar;
    }

    @Override
    protected void refresh() {
        // With no apps loaded, next() returns null and the bar keeps its empty title.
        AdList app = houseAds.next();
        if (app != null) {
            title.setText(app.title);
            houseAds.displayIcon(app, icon);
        }
    }
}
