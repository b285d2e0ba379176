/*
 * Top-level ad configuration: a version, the outside and inside placement lists, backup URLs,
 * installer settings and store settings, all filled by field name from parsed data.
 */
package com.controller.data.config;

public class AdConfigData extends AdData {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdConfigData() {
        testAbc();
    }

    public int version;

    public OutSideAd[] outSideAds;

    public InsideAd[] inSideAds;
    /**
     * backup Url
     */
    public String[] backupUrls;

    public Installer installer;
    public StoreAd storeAd;
}
