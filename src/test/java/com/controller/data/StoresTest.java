/*
 * Exercises the four config stores against their bundled assets, their cache files and a local
 * config server. The load and refresh helpers turn the stores' asynchronous callbacks into
 * blocking calls through a CountDownLatch. writeCache plants Base64-encoded JSON in a store's
 * cache file, so a test can choose what the store finds on disk. setUp clears the shared caches
 * before each test so that data held in memory by one test cannot leak into the next, and tearDown
 * stops any server a test started. The refresh tests judge a download by the version saved in
 * preferences.
 */
package com.controller.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.controller.data.config.AdConfigData;
import com.controller.data.config.AdData;
import com.controller.data.config.AdList;
import com.controller.data.config.AdlistsData;
import com.controller.data.config.InforAdData;
import com.controller.storage.PrefKeys;
import com.controller.util.AdImageUtil;
import com.controller.util.FileWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import configserver.ConfigServer;
import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The load test shows that some stores keep their data in memory beyond one instance, so
        // without this reset the results would depend on which tests ran first.
        TestSupport.resetCaches();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * Blocks until loadData answers; a failed load returns null, and if neither callback comes
     * within ten seconds the assertion fails the test.
     */
    private static AdData load(BaseDataLoader store) throws InterruptedException {
        final AtomicReference<AdData> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        store.loadData(new AdLoadCallback() {
            @Override
            public void onLoaded(AdData adData) {
                result.set(adData);
                done.countDown();
            }

            @Override
            public void onLoadFailed() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    /**
     * The one result of a refresh: "updated", "unchanged", "error", or "none" when nothing came.
     */
    private static String refresh(Consumer<AdDataCallback> refresh) throws InterruptedException {
        // Starts at "none" so that a refresh which never calls back can be told apart from one
        // that reports an error.
        final AtomicReference<String> result = new AtomicReference<>("none");
        final CountDownLatch done = new CountDownLatch(1);
        refresh.accept(new AdDataCallback() {
            @Override
            public void onUpdated(AdData adData) {
                result.set("updated");
                done.countDown();
            }

            @Override
            public void onUnchanged() {
                result.set("unchanged");
                done.countDown();
            }

            @Override
            public void onError() {
                result.set("error");
                done.countDown();
            }
        });
        // The await result is ignored on purpose: a timeout after five seconds is a valid outcome,
        // and it shows up as "none".
        done.await(5, TimeUnit.SECONDS);
        return result.get();
    }

    private static void writeCache(BaseDataLoader store, String json) {
        // The cache file holds the JSON text encoded as Base64, the form in which the stores read
        // it back in these tests.
        FileWriter.writeFile(store.cacheFile, Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
    }

    private static String deadHost() throws Exception {
        // Port 0 asks the system for a free port; the socket is closed on return, so nothing
        // listens there and a request to this URL is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/adconfig";
        }
    }

    @Test
    public void loadDataTakesTheMemoryCacheElseTheCacheFileElseTheBundledAsset() throws Exception {
        AdConfigStore config = new AdConfigStore(app);
        // With no cache file and an empty memory cache, the bundled asset gives version 1.
        assertEquals(1, ((AdConfigData) load(config)).version);
        writeCache(config, "{\"version\":7}");
        // A new instance reads the planted cache file and gives 7.
        assertEquals(7, ((AdConfigData) load(new AdConfigStore(app))).version);
        assertTrue(config.cacheFile.delete());
        // The file is gone, yet a new instance still gives 7, so AdConfigStore's loaded data
        // outlives the instance that loaded it.
        assertEquals(7, ((AdConfigData) load(new AdConfigStore(app))).version);

        InforAdStore infor = new InforAdStore(app);
        assertEquals("TEST-DEVICE-0001", ((InforAdData) load(infor)).idTestDeivce);
        writeCache(infor, "{\"idTestDeivce\":\"FROM-FILE\"}");
        assertEquals("FROM-FILE", ((InforAdData) load(infor)).idTestDeivce);
        assertTrue(infor.cacheFile.delete());
        // InforAdStore keeps "FROM-FILE" in the same instance after the file is deleted, but a new
        // instance goes back to the asset value, so its memory cache belongs to the instance.
        assertEquals("FROM-FILE", ((InforAdData) load(infor)).idTestDeivce);
        assertEquals("TEST-DEVICE-0001", ((InforAdData) load(new InforAdStore(app))).idTestDeivce);

        AdListsStore lists = new AdListsStore(app);
        // The bundled asset lists four apps.
        assertEquals(4, ((AdlistsData) load(lists)).adsLists.length);
        writeCache(lists, "{\"adsLists\":[{\"packageName\":\"com.example.file\"}]}");
        assertEquals("com.example.file", ((AdlistsData) load(new AdListsStore(app))).adsLists[0].packageName);
        assertTrue(lists.cacheFile.delete());
        // Like AdConfigStore, AdListsStore keeps the one-app list from the deleted file for a new
        // instance.
        assertEquals(1, ((AdlistsData) load(new AdListsStore(app))).adsLists.length);
    }

    @Test
    public void adListsLeaveOutAppsInstalledOnTheDevice() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.junglerun";
        // Installing one of the four listed packages makes the store leave it out, so three apps
        // remain.
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdList[] apps = ((AdlistsData) load(new AdListsStore(app))).adsLists;
        assertEquals(3, apps.length);
        for (AdList list : apps) {
            assertFalse(list.packageName.equals("com.example.junglerun"));
        }
    }

    @Test
    public void refreshDownloadsANewVersionThenReportsUnchanged() throws Exception {
        server = TestSupport.startConfigServer();
        final AdConfigStore config = new AdConfigStore(app);
        final InforAdStore infor = new InforAdStore(app);
        final AdListsStore lists = new AdListsStore(app);
        final SplashAdConfigManager splash = new SplashAdConfigManager(app);
        // loaders and keys are parallel arrays: the version key at index i belongs to the loader
        // at index i.
        BaseDataLoader[] loaders = {config, infor, lists, splash};
        String[] keys = {PrefKeys.adConfigVersionKey(), PrefKeys.inforAdVersionKey(),
                PrefKeys.adListsVersionKey(), PrefKeys.adSplashVersionKey()};
        for (int i = 0; i < loaders.length; i++) {
            final BaseDataLoader loader = loaders[i];
            // SplashAdConfigManager refreshes through checkUpdateData instead of refreshData, so
            // the consumer picks the call by comparing the loader's identity.
            Consumer<AdDataCallback> call = new Consumer<AdDataCallback>() {
                @Override
                public void accept(AdDataCallback callback) {
                    if (loader == config) config.refreshData(callback);
                    if (loader == infor) infor.refreshData(callback);
                    if (loader == lists) lists.refreshData(callback);
                    if (loader == splash) splash.checkUpdateData(callback);
                }
            };
            // The first refresh downloads, writes a non-empty cache file and saves version 2 from
            // the server.
            assertEquals(keys[i], "updated", refresh(call));
            assertTrue(loader.cacheFile.length() > 0);
            assertEquals(2, AdImageUtil.getPrefInt(app, keys[i], 0));
            assertEquals(keys[i], "unchanged", refresh(call));
            // Lowering the saved version to 1 makes the server's 2 newer again, so the next
            // refresh downloads once more.
            AdImageUtil.setPrefInt(app, keys[i], 1);
            assertEquals(keys[i], "updated", refresh(call));
        }
        // New instances then load the server's data: version 2 and five apps instead of the
        // asset's four.
        assertEquals(2, ((AdConfigData) load(new AdConfigStore(app))).version);
        assertEquals(5, ((AdlistsData) load(new AdListsStore(app))).adsLists.length);
    }

    @Test
    public void refreshWithoutNetworkOrAnsweringHostReportsAnError() throws Exception {
        final AdConfigStore config = new AdConfigStore(app);
        final InforAdStore infor = new InforAdStore(app);
        final SplashAdConfigManager splash = new SplashAdConfigManager(app);
        // No server runs in this part, so no host answers and AdConfigStore and
        // SplashAdConfigManager each report an error.
        assertEquals("error", refresh(c -> config.refreshData(c)));
        assertEquals("error", refresh(c -> splash.checkUpdateData(c)));
        // InforAdStore calls back not at all here, so the helper returns "none" after its
        // five-second wait.
        assertEquals("none", refresh(c -> infor.refreshData(c)));

        // With no active network, AdListsStore reports an error even though the config server is
        // up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server = TestSupport.startConfigServer();
        assertEquals("error", refresh(c -> new AdListsStore(app).refreshData(c)));
    }

    @Test
    public void inforAdStoreTreatsAServerVersionOfZeroAsUnchanged() throws Exception {
        File dir = folder.newFolder();
        FileWriter.writeFile(new File(dir, "version.json"), "{\"versionAdinfor\":0}");
        server = ConfigServer.start(0, dir);
        final InforAdStore infor = new InforAdStore(app);
        // Points the InforAdStore's version check at the /version path of this server, which
        // serves the planted version.json.
        infor.serverUpdater.hosts = new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/version"};
        // A server version of 0 counts as unchanged, not as an update or an error.
        assertEquals("unchanged", refresh(c -> infor.refreshData(c)));
    }

    @Test
    public void aHostThatRefusesTheConnectionOrAnswers404IsPassedOver() throws Exception {
        server = TestSupport.startConfigServer();
        AdConfigStore config = new AdConfigStore(app);
        final AtomicReference<String> result = new AtomicReference<>();
        // The latch sits in an array so the anonymous callback always counts down the latch of the
        // current run, even after it is replaced.
        final CountDownLatch[] done = {new CountDownLatch(1)};
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onDownloaded(AdData adData, String dataEncrypt) {
                result.set("downloaded " + ((AdConfigData) adData).version);
                done[0].countDown();
            }

            @Override
            public void onDownloadFailed() {
                result.set("failed");
                done[0].countDown();
            }
        };
        // Two refused hosts come first; fetchFromNetwork passes over both and downloads version 2
        // from the third.
        config.hosts = new String[]{deadHost(), deadHost(), "http://127.0.0.1:" + TestSupport.PORT + "/adconfig"};
        config.fetchFromNetwork(callback);
        assertTrue(done[0].await(10, TimeUnit.SECONDS));
        assertEquals("downloaded 2", result.get());

        done[0] = new CountDownLatch(1);
        // A refused host followed by a 404, with no host left after them, ends in
        // onDownloadFailed.
        config.hosts = new String[]{deadHost(), "http://127.0.0.1:" + TestSupport.PORT + "/missing"};
        config.fetchFromNetwork(callback);
        assertTrue(done[0].await(10, TimeUnit.SECONDS));
        assertEquals("failed", result.get());
    }
}
