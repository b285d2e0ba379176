/*
 * Version record compared with locally stored numbers to decide which configurations to download;
 * SplashAdConfigManager reads versionAdSplash from it.
 */
package com.controller.data.config;

public class VersionConfigData extends AdData {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public VersionConfigData() {
        testAbc();
    }

    public int versionAdconfig;
    public int versionAdlists;
    /**
     * backup Url
     */
    public String[] backupUrls;
    public int versionAdinfor;
    public int versionAdSplash;

}
