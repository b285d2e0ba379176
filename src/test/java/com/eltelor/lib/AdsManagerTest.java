/*
 * Checks how AdsManager chooses an interstitial: the Random and Queue show modes, the fall from a
 * main group to the revert group and on to the house ad, and how a network whose loads keep
 * failing is passed over. The loaded helper builds an InsideAd config from a show mode, a main
 * group size and a priority list, schedules the loads and lets 7000 ms pass. shown then calls
 * showInterstitial and returns the title of the alert dialog that appeared, or null when nothing
 * was shown. The last test covers which formats ConfigAds.Builder turns on from the ids it is
 * given.
 */
package com.eltelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.controller.data.config.InsideAd;
import com.eltelor.lib.ui.ConfigAds;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private Activity activity;
    private ConfigAds.Builder builder;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCaches();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdManager().initialize(activity, null);
        builder = new ConfigAds.Builder("Test Game");
        builder.admobInterstitialId = "admob-id";
        builder.startAppId = "startapp-id";
        // initDefault runs after the ids are set, since the ids decide which networks it turns on.
        builder.initDefault();
    }

    /**
     * The mediation over these networks as AdInterstitial builds it, after its loads ran.
     */
    private AdsManager loaded(String showmode, int maingroup, String... networks) {
        InsideAd config = new InsideAd();
        config.showmode = showmode;
        config.maingroup = maingroup;
        config.adsPrioty = networks;
        AdsManager manager = new AdsManager(activity, new ConfigAds(builder), config);
        StartAppSDK.init(activity, builder.startAppId);
        manager.scheduleLoads();
        // Lets 7000 ms pass so the loads that scheduleLoads queued have run before the manager is
        // returned.
        TestSupport.advance(7000);
        return manager;
    }

    private static String shown(AdsManager manager) {
        // Clears earlier dialogs so that one shown by a previous call is not read as this call's
        // result.
        ShadowAlertDialog.reset();
        manager.showInterstitial();
        TestSupport.advance(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void randomModeShowsANetworkOfTheMainGroup() {
        // A main group of 1 over "startapp", "admob" holds only startapp, so Random can only pick
        // StartApp.
        assertEquals("StartApp", shown(loaded("Random", 1, "startapp", "admob")));
    }

    @Test
    public void aFailingMainGroupFallsToTheRevertGroupThenToTheHouseAd() throws Exception {
        // With no AdMob id the admob load fails, and Queue falls from the main group, which holds
        // only admob, to the revert group and shows StartApp.
        builder.admobInterstitialId = null;
        assertEquals("StartApp", shown(loaded("Queue", 1, "admob", "startapp")));

        builder.startAppId = null;
        // With both ids now null, both networks fail; the house adapter is read through reflection
        // and awaited, and its ad is titled "Jungle Run".
        final AdsManager manager = loaded("Queue", 1, "admob", "startapp", "adme");
        final MeadAdapter house = ReflectionHelpers.getField(manager, "meadAdapter");
        TestSupport.waitFor(() -> house.isReady());
        assertEquals("Jungle Run", shown(manager));
    }

    @Test
    public void aNetworkWhoseLoadFailedFiveTimesIsPassedOverUntilCleared() {
        builder.mobileCoreEnabled = true;
        // An empty dev hash makes each MobileCore load fail.
        builder.mobileCoreDevHash = "";
        AdsManager manager = loaded("Queue", 1, "mobilecore");
        // postTask(3, 0) is what the test uses to load MobileCore again; these four runs and the
        // load from scheduleLoads add up to five failures.
        for (int i = 0; i < 4; i++) {
            manager.postTask(3, 0);
            TestSupport.advance(0);
        }
        // MobileCore is initialized only now, so the next load can succeed.
        MobileCore.init(activity, "mobilecore-hash", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
        manager.postTask(3, 0);
        TestSupport.advance(0);
        MobileCoreAdapter adapter = ReflectionHelpers.getField(manager, "mobileCoreAdapter");
        // After five failures the adapter is ready but not loaded, and the first show finds
        // nothing; the second show, with no other step in between, gets MobileCore.
        assertTrue(adapter.isReady());
        assertFalse(adapter.isLoaded());
        assertNull(shown(manager));
        assertEquals("MobileCore", shown(manager));
    }

    @Test
    public void configAdsTurnsOnTheFormatsWithIdsAndTheFacebookSwitchesTurnThemOff() {
        ConfigAds.Builder defaults = new ConfigAds.Builder("Test Game");
        // A fresh builder has all four formats on.
        assertTrue(defaults.interstitialEnabled && defaults.bannerEnabled && defaults.videoEnabled && defaults.stickEnabled);
        defaults.fbInterstitialId = "fb-id";
        defaults.fbNativeId = "fb-native";
        defaults.initDefault();
        ConfigAds configAds = new ConfigAds(defaults);
        assertTrue(configAds.facebookEnabled);
        // Only Facebook has ids, so it is the only network turned on.
        assertFalse(configAds.admobEnabled || configAds.mobileCoreEnabled || configAds.startAppInterstitialEnabled);
        defaults.disableInterstitialFaceBook().disableNativeFaceBook().disableBannerFaceBook();
        // reBuilder and setinidefaut apply the builder again after the disable calls, and adsInfo
        // then marks each Facebook id "off".
        configAds.reBuilder(defaults);
        configAds.setinidefaut();
        assertFalse(configAds.facebookEnabled);
        assertTrue(configAds.adsInfo.contains("facebook=fb-id off"));
        assertTrue(configAds.adsInfo.contains("facebookNative=fb-native off"));
    }
}
