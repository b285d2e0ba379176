/*
 * Holds a single app id string for one ad network, read from parsed data.
 */
package com.controller.data.infor;

public class FlurryInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public FlurryInforAd() {
        testAbc();
    }

    public String idApp;
}
