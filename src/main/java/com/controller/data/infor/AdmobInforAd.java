/*
 * Unit ids for one ad network, one for interstitials and one for banners, read from parsed data.
 */
package com.controller.data.infor;

public class AdmobInforAd {
    public AdmobInforAd() {
        testAbc();
    }private void testAbc() {System.out.println("asdf123_-1360063293");}

    private static final String sdktestma = "2020202928";
    public String idInteristial;
    public String idBanner;
}
