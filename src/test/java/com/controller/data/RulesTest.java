/*
 * Checks the pure rules of the config layer under Robolectric: the order in which UrlRotator hands
 * out hosts, how StreamUtils reads text and unzips, TypeToken identity, and the fallbacks and
 * derived sizes of the StoreAd, SplashAd and AdBaseConfig models. Each test builds its own input
 * in memory or in a temp file and shares no state with the others, so the tests can run in any
 * order.
 */
package com.controller.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.controller.data.config.AdBaseConfig;
import com.controller.data.config.SplashAd;
import com.controller.data.config.StoreAd;
import com.controller.util.StreamUtils;
import com.eltelor.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void urlRotatorGoesOnceRoundThePrimaryHostsFromAnyStartThenTheBackups() {
        List<String> primary = Arrays.asList("a", "b", "c");
        UrlRotator rotator = new UrlRotator(primary.toArray(new String[0]), new String[]{"x", "y"});
        // The rotation may begin at any primary host, so the test finds where it began and expects
        // wrap-around order from there; starting at "b" gives "c" and then "a".
        String first = rotator.nextUrl();
        int start = primary.indexOf(first);
        assertEquals(primary.get((start + 1) % 3), rotator.nextUrl());
        assertEquals(primary.get((start + 2) % 3), rotator.nextUrl());
        // The backups are compared as a set because only their membership is asserted, not their
        // order, and both must come after all three primaries.
        assertEquals(new HashSet<>(Arrays.asList("x", "y")),
                new HashSet<>(Arrays.asList(rotator.nextUrl(), rotator.nextUrl())));
        // When primaries and backups are used up, nextUrl gives the empty string rather than null,
        // so callers check for "" to know no host is left.
        assertEquals("", rotator.nextUrl());
        // Null arrays for both lists count as empty, so the very first call already gives "".
        assertEquals("", new UrlRotator(null, null).nextUrl());
        // A null primary array and an empty one are each expected to go straight to the backups,
        // then to "".
        for (String[] noPrimary : new String[][]{null, {}}) {
            UrlRotator backupsOnly = new UrlRotator(noPrimary, new String[]{"x"});
            assertEquals("x", backupsOnly.nextUrl());
            assertEquals("", backupsOnly.nextUrl());
        }
    }

    @Test
    public void readStringDropsALeadingBomAndJoinsLines() throws Exception {
        String text = "\uFEFFab\ncd\r\n\uFEFFe";
        assertEquals("abcd\uFEFFe", StreamUtils.readString(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void unzipWritesTheFileEntriesAndSkipsFolders() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A directory entry carries no bytes; the expected content shows it is skipped and
            // that both file entries go, in order, into the one output: "zipped " then "data".
            out.putNextEntry(new ZipEntry("folder/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("folder/data.txt"));
            out.write("zipped ".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("folder/more.txt"));
            out.write("data".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File file = File.createTempFile("unzip", ".txt");
        assertEquals(true, StreamUtils.unzip(new ByteArrayInputStream(zip.toByteArray()), new FileOutputStream(file)));
        assertEquals("zipped data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // A stream whose first read throws makes unzip return false instead of passing the
        // IOException on.
        assertEquals(false, StreamUtils.unzip(new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("broken stream");
            }
        }, new ByteArrayOutputStream()));
    }

    @Test
    public void typeTokenGivesTheRawTypeAndEqualsAnotherTokenOfTheSameType() {
        // The anonymous subclass captures List<String>, and getRawClass drops the type argument,
        // giving List.class.
        TypeToken<List<String>> captured = new TypeToken<List<String>>() {
        };
        assertEquals(List.class, captured.getRawClass());
        // A token rebuilt from the captured Type equals the original and has the same hash, so the
        // two are interchangeable as map keys.
        assertEquals(captured, TypeToken.of(captured.getType()));
        assertEquals(captured.hashCode(), TypeToken.of(captured.getType()).hashCode());
        // ArrayList<String> and List<String> tokens differ even though the type argument is the
        // same.
        assertEquals(false, captured.equals(new TypeToken<ArrayList<String>>() {
        }));
        assertEquals(String.class, TypeToken.fromClass(String.class).getRawClass());
    }

    @Test
    public void storeAdFallsBackToThreeGridTabsAndTheDefaultItemCount() {
        // A fresh StoreAd has no fields set, so its getters fall back: the item count to
        // AdConfigStore.defaultTabCount, and three tabs whose first is "TOP NEW" and whose third
        // uses "GridView".
        StoreAd storeAd = new StoreAd();
        assertEquals(AdConfigStore.defaultTabCount, storeAd.getNumberItemMore());
        assertEquals(3, storeAd.getTabs().length);
        assertEquals("TOP NEW", storeAd.getTabs()[0].name);
        assertEquals("GridView", storeAd.getTabs()[2].layout);
        // Once the fields are set, their values win over the defaults.
        storeAd.numberItemMore = 5;
        storeAd.tabs = new com.controller.data.config.Tab[]{new com.controller.data.config.Tab("A", "ListView")};
        assertEquals(5, storeAd.getNumberItemMore());
        assertEquals("A", storeAd.getTabs()[0].name);
    }

    @Test
    public void splashIconKeepsWebAddressesAndMapsNamesIntoTheAssetsFolder() {
        SplashAd splashAd = new SplashAd();
        splashAd.icon = "http://host/icon.png";
        assertEquals("http://host/icon.png", splashAd.getIcon());
        splashAd.icon = "icon.png";
        assertEquals("assets://" + "startad".hashCode() + "/icon.png", splashAd.getIcon());
        splashAd.icon = null;
        assertNull(splashAd.getIcon());
    }

    @Test
    public void mainAndRevertGroupsSplitThePriorityList() {
        AdBaseConfig config = new AdBaseConfig();
        config.adsPrioty = new String[]{"admob", "facebook", "mobilecore", "startapp", "adme"};
        config.maingroup = 2;
        // A maingroup of 2 over five networks gives a main group of 2 and a revert group of 5 - 2
        // = 3.
        assertArrayEquals(new int[]{2, 3}, new int[]{config.getSizeMainGroup(), config.getSizeRevert()});
        config.maingroup = 7;
        // A maingroup of 7 is larger than the list, so the main group is capped at 5 and the
        // revert group is 0, not -2.
        assertArrayEquals(new int[]{5, 0}, new int[]{config.getSizeMainGroup(), config.getSizeRevert()});
        config.adsPrioty = null;
        // With no priority list, both sizes are 0.
        assertArrayEquals(new int[]{0, 0}, new int[]{config.getSizeMainGroup(), config.getSizeRevert()});
    }
}
