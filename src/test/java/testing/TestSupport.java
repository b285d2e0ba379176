package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.controller.data.AdConfigStore;
import com.controller.data.AdListsStore;
import com.controller.data.SplashAdConfigManager;
import com.eltelor.lib.ui.ServiceData;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * Shared by the tests: clears the process-wide caches, waits for background work, and starts the
 * config server stand-in on the port that the bundled settings name.
 */
public final class TestSupport {
    public static final int PORT = 8765;

    private TestSupport() {
    }

    /**
     * Clears the cached ad data and the service's started flag so nothing from an earlier test
     * carries over into the next one.
     */
    public static void resetCaches() throws Exception {
        new AdConfigStore(RuntimeEnvironment.getApplication()).setAdData(null);
        new AdListsStore(RuntimeEnvironment.getApplication()).setAdLists(null);
        new SplashAdConfigManager(RuntimeEnvironment.getApplication()).setAdData(null);
        // The field is looked up by its name as a string, so renaming it in ServiceData makes this
        // throw NoSuchFieldException.
        Field started = ServiceData.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
    }

    public static HttpServer startConfigServer() throws Exception {
        // The data folder is a relative path, resolved against the working directory the tests run
        // in.
        return ConfigServer.start(PORT, new File("stubs/server/data"));
    }

    /**
     * Runs the main looper's due tasks until the condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock; idle() only runs due tasks and does not move the
        // looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    /**
     * Moves the main looper's clock on, running what falls due.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
