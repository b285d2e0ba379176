/*
 * Holds the app id string used for one ad network, read from parsed configuration.
 */
package com.controller.data.infor;

public class StartAppInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public StartAppInforAd() {
        testAbc();
    }

    public String idApp;

}
