/*
 * Parsed splash-ad configuration, which SplashAdConfigManager.parseData produces, holding the
 * splash entries, a version number and backup URLs.
 */
package com.controller.data.config;

public class AdSplashsData extends AdData {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdSplashsData() {
        testAbc();
    }

    /**
     * backup Url
     */
    public String[] backupUrls;

    public SplashAd[] splashAds;

    public int version;
}
