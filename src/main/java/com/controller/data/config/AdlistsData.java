/*
 * Parsed app-list configuration holding the AdList entries, a sizePromote count, backup URLs and a
 * version number.
 */
package com.controller.data.config;

public class AdlistsData extends AdData {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdlistsData() {
        testAbc();
    }

    public int sizePromote;
    /**
     * backup Url
     */
    public String[] backupUrls;
    public AdList[] adsLists;
    public int version;
}
