/*
 * Holds a single app id string for one ad network, set from parsed configuration.
 */
package com.controller.data.infor;

public class UnityInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public UnityInforAd() {
        testAbc();
    }

    public String idApp;
}
