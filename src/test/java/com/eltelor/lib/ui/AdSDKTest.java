/*
 * End-to-end tests of AdSDK as a game uses it. Construction fills ConfigAds with ids and creates
 * the ad units; loadAd loads them and later refreshes the config stores from the local server.
 * Each show call (interstitial, banner, stick, gift video, game over, pause, exit) is judged by
 * the dialog, view or started intent it leaves behind. Ad networks appear here as alert dialogs
 * titled with the network's name, and pressing a dialog button ends the ad. setUp marks the rate
 * dialog as never to show, so it cannot become the latest dialog in other tests; only the rate
 * test clears that mark.
 */
package com.eltelor.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.controller.storage.PrefKeys;
import com.controller.util.AdImageUtil;
import com.eltelor.lib.AdStickGravity;
import com.eltelor.lib.RateDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {

    private Activity activity;
    private ConfigAds configAds;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCaches();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdImageUtil.setPrefInt(activity, RateDialog.KEY_NEVER, 1);
        configAds = new ConfigAds(new ConfigAds.Builder("Test Game"));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * Constructs the SDK as a game does and waits until its units are created.
     */
    private AdSDK start() throws Exception {
        final AdSDK sdk = new AdSDK(activity, configAds);
        // The units exist only some time after the constructor returns, so start waits until
        // adFeature is set.
        TestSupport.waitFor(() -> sdk.adFeature != null);
        return sdk;
    }

    /**
     * Starts the SDK, calls loadAd and waits until every network and house unit has loaded.
     */
    private AdSDK startAndLoad() throws Exception {
        final AdSDK sdk = start();
        sdk.loadAd(0);
        // Network loads run in the first 7000 ms; the house unit loads in the background and is
        // awaited, and the second 7000 ms lets the work that follows it run.
        TestSupport.advance(7000);
        TestSupport.waitFor(() -> sdk.adFeature.isLoaded());
        TestSupport.advance(7000);
        return sdk;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the callbacks that the click posted run before the test checks their effects.
        TestSupport.advance(0);
    }

    private String nextStartedData() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * The unit containers that the SDK added to the Activity's content.
     */
    private List<FrameLayout> containers() {
        // The SDK adds each unit's container as a direct child of the content view, in the order
        // the units come on screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<FrameLayout> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            found.add((FrameLayout) content.getChildAt(i));
        }
        return found;
    }

    @Test
    public void startFillsTheIdsAndCreatesOneUnitPerActiveEntry() throws Exception {
        AdSDK sdk = start();
        // The builder was given only a name, so these ids and switches come from the bundled
        // config.
        assertEquals("admob-interstitial-0001", configAds.admobId);
        assertEquals("fb-interstitial-0001", configAds.facebookId);
        assertTrue(configAds.facebookEnabled && configAds.admobEnabled && configAds.mobileCoreEnabled);
        assertEquals("MOBILECORE-HASH-0001", configAds.mobileCoreDevHash);
        assertTrue(configAds.startAppInterstitialEnabled);
        assertEquals("1000001", configAds.unityAppId);
        assertTrue(configAds.adsInfo.contains("name=Test Game"));
        assertNotNull(sdk.adInteristitial);
        assertNotNull(sdk.adVideo);
        sdk.showMore();
        assertEquals(AdMoreFRAdStore.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onApiLevel15TheFacebookFormatsAreOff() throws Exception {
        // Construction runs as if on API level 15; finally puts 35 back so later tests do not
        // inherit 15, even if start throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        try {
            start();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // On that level Facebook's interstitial, banner and native formats are off while AdMob
        // stays on.
        assertFalse(configAds.facebookEnabled);
        assertTrue(configAds.admobEnabled);
        assertFalse(configAds.builder.fbBannerEnabled || configAds.builder.fbNativeEnabled);
    }

    @Test
    public void loadAdLoadsTheUnitsThenRefreshesTheStoresFromTheConfigHosts() throws Exception {
        server = TestSupport.startConfigServer();
        final AdSDK sdk = start();
        sdk.loadAd(1000);
        // loadAd(1000) delays loading: at 999 ms the video is not loaded, and only one more
        // millisecond starts it.
        TestSupport.advance(999);
        assertFalse(sdk.isLoadedVideo());
        TestSupport.advance(1);
        TestSupport.waitFor(() -> sdk.isLoadedVideo() && sdk.adFeature.isLoaded());
        assertTrue(sdk.isCanshowVideo());
        // 4000 ms after the load the stores refresh; each of the four version prefs reaching 2
        // shows that every store downloaded from the local server.
        TestSupport.advance(4000);
        final String[] keys = {PrefKeys.adConfigVersionKey(), PrefKeys.inforAdVersionKey(),
                PrefKeys.adListsVersionKey(), PrefKeys.adSplashVersionKey()};
        TestSupport.waitFor(() -> {
            for (String key : keys) {
                if (AdImageUtil.getPrefInt(activity, key, 0) != 2) return false;
            }
            return true;
        });
    }

    @Test
    public void interstitialGoesDownTheQueueAndReloadsTheDismissedNetwork() throws Exception {
        AdSDK sdk = startAndLoad();
        sdk.showInteristitial();
        TestSupport.advance(0);
        // The queue starts with AdMob; its positive button closes the ad.
        AlertDialog admob = latestDialog();
        assertEquals("AdMob", title(admob));
        press(admob, AlertDialog.BUTTON_POSITIVE);
        assertFalse(admob.isShowing());

        sdk.showInteristitial();
        TestSupport.advance(0);
        AlertDialog facebook = latestDialog();
        // The next show goes down the queue to Facebook, since AdMob was just used.
        assertEquals("Facebook", title(facebook));
        press(facebook, AlertDialog.BUTTON_POSITIVE);

        // After 2600 ms the closed AdMob has loaded again and is first in the queue once more.
        TestSupport.advance(2600);
        sdk.showInteristitial();
        TestSupport.advance(0);
        assertEquals("AdMob", title(latestDialog()));
    }

    @Test
    public void bannerAndStickComeOnScreenAndGo() throws Exception {
        final AdSDK sdk = startAndLoad();
        sdk.showBanner();
        TestSupport.advance(0);
        final FrameLayout banner = containers().get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        final ViewGroup bar = (ViewGroup) banner.getChildAt(0);
        // The bar's name text is filled some time later; child 2 is the price label.
        TestSupport.waitFor(() -> ((TextView) bar.getChildAt(1)).getText().length() > 0);
        assertEquals("FREE", ((TextView) bar.getChildAt(2)).getText().toString());
        bar.performClick();
        assertTrue(nextStartedData().startsWith("market://details?id=com.example."));
        sdk.hideBanner();
        TestSupport.advance(0);
        // hideBanner makes the container INVISIBLE but leaves it in the layout.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        sdk.showStick(AdStickGravity.TOP_LEFT);
        TestSupport.advance(0);
        FrameLayout stick = containers().get(1);
        assertEquals(View.VISIBLE, stick.getVisibility());
        // TOP_LEFT becomes gravity TOP | LEFT on the stick's view inside its container.
        assertEquals(Gravity.TOP | Gravity.LEFT,
                ((FrameLayout.LayoutParams) stick.getChildAt(0).getLayoutParams()).gravity);
        sdk.hideStick();
        TestSupport.advance(0);
        assertEquals(View.INVISIBLE, stick.getVisibility());
        // Hiding does not remove containers, so the banner and the stick both remain.
        assertEquals(2, containers().size());
    }

    @Test
    public void giftVideoWatchedToTheEndCompletesTheTask() throws Exception {
        final List<String> events = new ArrayList<>();
        OnListenerForGift listener = new OnListenerForGift() {
            @Override
            public void onStartTask() {
                events.add("start");
            }

            @Override
            public void onErrorTask() {
                events.add("error");
            }

            @Override
            public void onCompleteTask() {
                events.add("complete");
            }
        };
        final AdSDK sdk = start();
        sdk.showVideoForGift(listener);
        TestSupport.advance(0);
        // Before the video has loaded, a gift request reports only onErrorTask and shows nothing.
        assertEquals("[error]", events.toString());
        TestSupport.waitFor(() -> sdk.isLoadedVideo());

        events.clear();
        sdk.showVideoForGift(listener);
        TestSupport.advance(0);
        assertEquals("[start]", events.toString());
        AlertDialog video = latestDialog();
        assertEquals("Unity Ads", title(video));
        press(video, AlertDialog.BUTTON_POSITIVE);
        // Once loaded, onStartTask comes first; the positive button watches the video to the end,
        // which calls onCompleteTask and leaves no video loaded.
        assertEquals("[start, complete]", events.toString());
        assertFalse(sdk.isLoadedVideo());
    }

    @Test
    public void gameOverShowsTheLoadedVideoElseTheInterstitial() throws Exception {
        AdSDK sdk = startAndLoad();
        sdk.showAdGameOver();
        TestSupport.advance(0);
        AlertDialog video = latestDialog();
        assertEquals("Unity Ads", title(video));
        // The negative button closes the video, which is then no longer loaded, so the next
        // game-over call shows the AdMob interstitial instead.
        press(video, AlertDialog.BUTTON_NEGATIVE);
        sdk.showAdGameOver();
        TestSupport.advance(0);
        assertEquals("AdMob", title(latestDialog()));
    }

    @Test
    public void pauseShowsAPromotedAppAndExitFinishesTheGame() throws Exception {
        AdSDK sdk = startAndLoad();
        sdk.showPauseGame();
        TestSupport.advance(0);
        AlertDialog pause = latestDialog();
        assertEquals("Jungle Run", title(pause));
        // The pause dialog promotes "Jungle Run" with its neutral button hidden, so it cannot end
        // the game; the positive button opens the app's store page.
        assertEquals(View.GONE, pause.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        press(pause, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.junglerun", nextStartedData());

        sdk.showExitAd();
        TestSupport.advance(0);
        AlertDialog exit = latestDialog();
        // Exit promotes the next app, "Block Puzzle", and the activity finishes only once the
        // neutral button is pressed.
        assertEquals("Block Puzzle", title(exit));
        assertFalse(activity.isFinishing());
        press(exit, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesAtOnceWithoutAPromotedApp() throws Exception {
        Activity early = Robolectric.buildActivity(Activity.class).setup().get();
        // This SDK never loaded anything, so showExitAd finishes its activity at once.
        new AdSDK(early, configAds).showExitAd();
        TestSupport.advance(0);
        assertTrue(early.isFinishing());

        // Installing all four listed apps leaves no app to promote.
        for (String name : new String[]{"junglerun", "blockpuzzle", "spaceshooter", "wordhunt"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        AdSDK sdk = start();
        sdk.loadAd(0);
        TestSupport.advance(0);
        // Waits half a second for the background load, after which adFeature has still not loaded,
        // so exit again finishes at once and shows no dialog.
        Thread.sleep(500);
        assertFalse(sdk.adFeature.isLoaded());
        sdk.showExitAd();
        TestSupport.advance(0);
        assertTrue(activity.isFinishing());
        assertNull(latestDialog());
    }

    @Test
    public void rateDialogOpensTheGamesStorePageAndComesNoMore() throws Exception {
        // Clears the never mark that setUp set, so the rate dialog can appear.
        AdImageUtil.setPrefInt(activity, RateDialog.KEY_NEVER, 0);
        start();
        TestSupport.advance(100);
        AlertDialog rate = latestDialog();
        assertEquals("Rate this game", title(rate));
        press(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStartedData());
        // Pressing the positive button opens the game's own store page and records the game as
        // rated.
        assertTrue(new RateDialog(activity).isRated());

        ShadowAlertDialog.reset();
        start();
        TestSupport.advance(100);
        // A second start after rating shows no rate dialog.
        assertNull(latestDialog());
    }

    @Test
    public void lifecycleStartsAndEndsTheAnalyticsSession() throws Exception {
        AdSDK sdk = startAndLoad();
        ShadowLog.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        List<String> flurry = new ArrayList<>();
        // Of the five lifecycle calls, only two log under the "FlurryAgent" tag, in order: a
        // session start and then a session end.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            flurry.add(item.msg);
        }
        assertEquals("[session started, session ended]", flurry.toString());
    }
}
