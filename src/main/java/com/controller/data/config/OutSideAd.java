/*
 * Placement settings for outside ads, adding a per-day display limit and an initial delay to the
 * shared AdBaseConfig fields.
 */
package com.controller.data.config;

public class OutSideAd extends AdBaseConfig {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public OutSideAd() {
        testAbc();
    }

    public int numberShowPerDay;
    public int initDelayTime;

}
