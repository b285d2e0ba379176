/*
 * Shows the more-games screen as a ViewPager with one AdMoreBaseFragment per tab of the ad
 * config's storeAd. onCreate initializes AdManager and requests the config. Both success and
 * failure lead to showTabs; a failure or a missing storeAd passes an empty StoreAd. showTabs
 * builds the pager through postToMain and gives each fragment its tab and the shared item limit
 * before the pager adapter creates their views.
 */
package com.eltelor.lib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;

import com.controller.data.AdConfigCallback;
import com.controller.data.config.AdConfigData;
import com.controller.data.config.StoreAd;
import com.controller.data.config.Tab;
import com.eltelor.lib.AdManager;
import com.eltelor.ui.list.AdMorePagerAdapter;

/**
 * The more-games screen: one page per tab of the ad config's storeAd, under a title strip.
 */
public class AdMoreFRAdStore extends FragmentActivity {

    public static final int PAGER_ID = 0x0ad0001;

    private final AdManager adManager = new AdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager.initialize(this, null);
        adManager.loadAdConfig(new AdConfigCallback() {
            @Override
            public void onLoaded(AdConfigData config) {
                showTabs(config.storeAd != null ? config.storeAd : new StoreAd());
            }

            @Override
            public void onFail() {
                showTabs(new StoreAd());
            }
        });
    }

    private void showTabs(final StoreAd storeAd) {
        adManager.postToMain(new Runnable() {
            @Override
            public void run() {
                // The config may arrive after the activity has begun finishing, and then no
                // content is built.
                if (isFinishing()) return;
                Tab[] tabs = storeAd.getTabs();
                AdMoreBaseFragment[] fragments = new AdMoreBaseFragment[tabs.length];
                for (int i = 0; i < tabs.length; i++) {
                    fragments[i] = new AdMoreBaseFragment();
                    fragments[i].category = tabs[i];
                    // These fields are set before the adapter exists, so they are in place when
                    // onCreateView reads them.
                    fragments[i].numberItem = storeAd.getNumberItemMore();
                }
                ViewPager pager = new ViewPager(AdMoreFRAdStore.this);
                pager.setId(PAGER_ID);
                pager.setBackgroundColor(Color.WHITE);
                PagerTitleStrip titleStrip = new PagerTitleStrip(AdMoreFRAdStore.this);
                titleStrip.setBackgroundColor(Color.parseColor("#689f38"));
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.TOP;
                // Added with TOP gravity and ViewPager layout params, the strip sits above the
                // pages as a decor view and shows each page's title.
                pager.addView(titleStrip, params);
                pager.setAdapter(new AdMorePagerAdapter(getSupportFragmentManager(), fragments));
                setContentView(pager);
            }
        });
    }
}
