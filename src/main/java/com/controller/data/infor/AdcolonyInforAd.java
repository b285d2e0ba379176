/*
 * Account settings for one ad network: an app id and a zone id, both strings read from parsed
 * data.
 */
package com.controller.data.infor;

public class AdcolonyInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdcolonyInforAd() {
        testAbc();
    }

    public String idApp;
    public String zoneid;
}
