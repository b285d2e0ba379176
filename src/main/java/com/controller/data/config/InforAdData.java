/*
 * Parsed ad network account configuration: a version, a test device id and one object per ad
 * network holding that network's app, placement or unit ids. Any network absent from the source
 * data stays null, so every reader must check each field before use rather than assume all are
 * present.
 */
package com.controller.data.config;

import com.controller.data.infor.AdcolonyInforAd;
import com.controller.data.infor.AdmobInforAd;
import com.controller.data.infor.FbInforAd;
import com.controller.data.infor.FlurryInforAd;
import com.controller.data.infor.MobilecoreInforAd;
import com.controller.data.infor.StartAppInforAd;
import com.controller.data.infor.UnityInforAd;

public class InforAdData extends AdData {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public InforAdData() {
        testAbc();
    }

    public int version;
    public String idTestDeivce;

    public FlurryInforAd flurryInforAd;
    public StartAppInforAd startAppInforAd;
    public UnityInforAd unityInforAd;
    public AdcolonyInforAd adcolonyInforAd;

    public FbInforAd fbInforAd;
    public AdmobInforAd admobInforAd;

    public MobilecoreInforAd mobilecoreInforAd;


}
