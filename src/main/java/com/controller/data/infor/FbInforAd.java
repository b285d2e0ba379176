/*
 * Three placement id strings for one ad network, covering native, interstitial and banner ads,
 * read from parsed data.
 */
package com.controller.data.infor;

public class FbInforAd {
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public FbInforAd() {
        testAbc();
    }

    public String idNative;
    public String idInteristial;
    public String idBanner;
}
