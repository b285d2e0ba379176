/*
 * Builds one tab of the more-games screen in code. It computes density-scaled sizes into static
 * fields, picks a ListView or an auto-fit GridView from the tab's layout name, and loads the
 * promoted-app list. Once the list arrives, at most numberItem apps go into a detail or image
 * adapter, posted through AdManager.postToMain. The caller must set category and numberItem before
 * the view is created; a failed load leaves the view empty.
 */
package com.eltelor.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.controller.data.AdConfigStore;
import com.controller.data.AdListsStore;
import com.controller.data.AdLoadCallback;
import com.controller.data.config.AdData;
import com.controller.data.config.AdList;
import com.controller.data.config.AdlistsData;
import com.controller.data.config.Tab;
import com.eltelor.lib.AdManager;
import com.eltelor.lib.HouseAds;
import com.eltelor.ui.list.AdListDetailAdapter;
import com.eltelor.ui.list.AdListImageAdapter;

import java.util.Arrays;

/**
 * One tab of the more-games screen: the promoted apps in a GridView or a ListView, by the tab's
 * layout; a tap opens the app's store page.
 */
public class AdMoreBaseFragment extends Fragment {

    /**
     * Sizes in pixels for the screen's density, which the list adapters read.
     */
    public static int listItemPadding;
    public static int listIconSize;
    public static int gridItemSize;
    public static int gridIconSize;

    public Tab category;

    /**
     * At most this many apps are shown.
     */
    public int numberItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        float density = activity.getResources().getDisplayMetrics().density;
        // These static fields are overwritten each time a fragment creates its view; at density
        // 2.0 they become 16, 112, 208 and 144 pixels.
        listItemPadding = (int) (8 * density);
        listIconSize = (int) (56 * density);
        gridItemSize = (int) (104 * density);
        gridIconSize = (int) (72 * density);

        // Only the exact list layout name gives a ListView; any other value, including null, gives
        // the grid.
        final boolean isList = AdConfigStore.listLayoutName.equals(category.layout);
        final AbsListView listView;
        if (isList) {
            listView = new ListView(activity);
        } else {
            GridView gridView = new GridView(activity);
            gridView.setNumColumns(GridView.AUTO_FIT);
            // AUTO_FIT with a fixed column width fits as many gridItemSize columns as the width
            // allows.
            gridView.setColumnWidth(gridItemSize);
            listView = gridView;
        }
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is cast to AdList to read the package name for the store
                // link.
                new HouseAds(activity).openStore(((AdList) parent.getItemAtPosition(position)).packageName);
            }
        });

        final AdManager adManager = new AdManager();
        adManager.initialize(activity, null);
        new AdListsStore(activity).loadData(new AdLoadCallback() {
            @Override
            public void onLoaded(AdData adData) {
                AdList[] all = ((AdlistsData) adData).adsLists;
                // Math.min keeps the copy inside the array: with 30 apps and numberItem 12, the
                // first 12 are kept; with 5 apps, all 5 are kept.
                final AdList[] apps = all == null ? new AdList[0]
                        : Arrays.copyOf(all, Math.min(all.length, numberItem));
                adManager.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        ListAdapter adapter = isList
                                ? new AdListDetailAdapter(activity, 0, apps, adManager)
                                : new AdListImageAdapter(activity, 0, apps, adManager);
                        listView.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
            }
        });
        return listView;
    }
}
