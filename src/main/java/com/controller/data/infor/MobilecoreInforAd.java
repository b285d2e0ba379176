/*
 * Holds one developer hash string for one ad network, read from parsed configuration data.
 */
package com.controller.data.infor;

public class MobilecoreInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public MobilecoreInforAd() {
        testAbc();
    }

    public String idDevHash;
}
