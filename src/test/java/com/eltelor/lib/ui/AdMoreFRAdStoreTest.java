/*
 * Drives the AdMoreFRAdStore activity: tabs taken from the store config, each tab a GridView or
 * ListView of promoted apps, and a click that opens an app's store page. open builds the activity
 * and waits until the pager exists and its first two tabs have a list with an adapter. list and
 * text reach into the view tree by child index, so they depend on the exact order of children in
 * the tab and row layouts.
 */
package com.eltelor.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.data.AdConfigStore;
import com.controller.data.config.AdConfigData;
import com.controller.data.config.StoreAd;
import com.eltelor.ui.list.AdListDetailAdapter;
import com.eltelor.ui.list.AdListImageAdapter;
import com.eltelor.ui.list.AdMorePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdMoreFRAdStoreTest {

    private AdMoreFRAdStore screen;

    @Before
    public void setUp() throws Exception {
        // Clears the cached config so that the second test sees only the data it sets itself.
        TestSupport.resetCaches();
    }

    /**
     * Opens the screen and waits until every tab's list has its apps.
     */
    private AdMorePagerAdapter open() throws Exception {
        screen = Robolectric.buildActivity(AdMoreFRAdStore.class).setup().get();
        // The pager appears some time after setup, so the test waits for it before reading its
        // adapter.
        TestSupport.waitFor(() -> screen.findViewById(AdMoreFRAdStore.PAGER_ID) != null);
        final ViewPager pager = screen.findViewById(AdMoreFRAdStore.PAGER_ID);
        final AdMorePagerAdapter adapter = (AdMorePagerAdapter) pager.getAdapter();
        TestSupport.waitFor(() -> {
            // A ViewPager at first builds only the current page and its neighbour, so at most the
            // first two tabs are awaited; the min covers a config with one tab.
            for (int i = 0; i < Math.min(2, adapter.getCount()); i++) {
                if (adapter.getItem(i).getView() == null || list(adapter, i).getAdapter() == null) return false;
            }
            return true;
        });
        return adapter;
    }

    /**
     * The list of a tab, inside the frame that the support library puts around a fragment's view.
     */
    private static AbsListView list(AdMorePagerAdapter tabs, int tab) {
        // The fragment's view is the frame, and the list is its first child.
        return (AbsListView) ((ViewGroup) tabs.getItem(tab).getView()).getChildAt(0);
    }

    private static String text(View row, int... path) {
        View view = row;
        // Each index goes one ViewGroup level deeper; (2, 0) reads child 0 of the row's child 2.
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheConfigTabsWithTheirAppsAndOpensAnAppsStorePage() throws Exception {
        AdMorePagerAdapter tabs = open();
        // The bundled config defines two tabs.
        assertEquals(2, tabs.getCount());
        assertEquals("TOP NEW", tabs.getPageTitle(0));
        assertEquals("TOP FEATURED", tabs.getPageTitle(1));

        GridView grid = (GridView) list(tabs, 0);
        AdListImageAdapter gridApps = (AdListImageAdapter) grid.getAdapter();
        assertEquals(4, gridApps.getCount());
        View cell = gridApps.getView(1, null, new FrameLayout(screen));
        // Labels are numbered from 1, so position 1 reads "2. Block Puzzle"; in a grid cell child
        // 1 is the name and the first child of child 2 is the price.
        assertEquals("2. Block Puzzle", text(cell, 1));
        assertEquals("FREE", text(cell, 2, 0));

        ListView list = (ListView) list(tabs, 1);
        AdListDetailAdapter listApps = (AdListDetailAdapter) list.getAdapter();
        View row = listApps.getView(2, null, list);
        // In a list row child 1 holds the name at 0 and a second line at 1, which is "Donload Now"
        // for position 2 but the app's description for position 1.
        assertEquals("3. Space Shooter", text(row, 1, 0));
        assertEquals("Donload Now", text(row, 1, 1));
        assertEquals("Fit the blocks and clear the lines.", text(listApps.getView(1, null, list), 1, 1));
        assertEquals("FREE", text(row, 2));

        // Clicking position 0 opens the market page of the first listed app.
        grid.performItemClick(cell, 0, 0);
        assertEquals("market://details?id=com.example.junglerun",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aConfigWithoutTabsGetsTheDefaultGridTabsCappedAtTheItemCount() throws Exception {
        AdConfigData config = new AdConfigData();
        config.storeAd = new StoreAd();
        config.storeAd.numberItemMore = 2;
        // Planted in the store before the screen opens, so the screen uses this config: no tabs
        // and an item count of 2.
        new AdConfigStore(RuntimeEnvironment.getApplication()).setAdData(config);
        AdMorePagerAdapter tabs = open();
        // Without tabs, the screen uses the three default grid tabs, the third being "TRENDING".
        assertEquals(3, tabs.getCount());
        assertEquals("TRENDING", tabs.getPageTitle(2));
        AbsListView grid = list(tabs, 0);
        assertTrue(grid instanceof GridView);
        // Each grid holds at most numberItemMore apps, here 2 of the four listed.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
