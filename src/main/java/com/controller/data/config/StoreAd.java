/*
 * Store screen settings: a count of extra items and a tab list, each falling back to AdConfigStore
 * defaults when the data leaves it unset.
 */
package com.controller.data.config;

import com.controller.data.AdConfigStore;

public class StoreAd {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public StoreAd() {
        testAbc();
    }

    public int numberItemMore;
    public Tab[] tabs;

    /**
     * Zero, which is also the value when the field is missing, falls back to
     * AdConfigStore.defaultTabCount.
     */
    public int getNumberItemMore() {
        return numberItemMore == 0 ? AdConfigStore.defaultTabCount : numberItemMore;
    }

    public Tab[] getTabs() {
        if (tabs == null || tabs.length == 0) {
            return getTabsDefault();
        } else {
            return tabs;
        }
    }

    /**
     * Builds three grid-layout tabs from the first three AdConfigStore tab names, so tabNames
     * needs at least three entries. A fresh array is built on every call, so changes to it are not
     * kept.
     */
    private Tab[] getTabsDefault() {
        return new Tab[]{
                new Tab(AdConfigStore.tabNames[0], AdConfigStore.gridLayoutName),
                new Tab(AdConfigStore.tabNames[1], AdConfigStore.gridLayoutName),
                new Tab(AdConfigStore.tabNames[2], AdConfigStore.gridLayoutName)};
    }
}
