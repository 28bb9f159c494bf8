/*
 * Drives the ads of the lester and hahn screens through AdManager's static calls, on settings kept
 * in the "motto" preferences. Each outcome is checked by log lines written under a network tag, by
 * AdManager's per-key counters or by toasts. Every test writes "motto" with commit() before it
 * opens a screen, so the screen reads the new values when it is created.
 */
package com.Tortalin.Dopeimages;

import static com.Tortalin.Dopeimages.ScreensTest.motto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ads of the screens through AdManager, on the shipped settings and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Writes one entry under "vatsa41" as the whole "press" value, a JSON object, so the entry
     * must not hold a double quote; the lester screen opened next takes its ad from it.
     */
    static lester openLesterWith(String entry) {
        motto().edit().putString("press", "{\"vatsa41\": \"" + entry + "\"}").commit();
        return Robolectric.setupActivity(lester.class);
    }

    /**
     * Each AdMob or Audience Network show writes one info line under its tag, so the line count is
     * the show count; a Unity show writes none, so Unity tests read getAvinashCount instead.
     */
    static int shown(String network) {
        return ShadowLog.getLogsForTag(network).size();
    }

    @Test
    public void openingLesterShowsItsAdAndCountsTheShow() {
        lester screen = Robolectric.setupActivity(lester.class);
        assertEquals(1, shown("AdMob"));
        assertEquals(1, AdManager.getCompetentCount(screen, "lester"));
        assertEquals(1, AdManager.getCompetentCount(screen, motto().getString("renowned", null)));
        assertEquals(motto().getString("whats", null), motto().getString("kareem", null));
    }

    @Test
    public void facebookAndUnityEntriesShowTheirUnits() {
        openLesterWith("5, 0, 5, 0, 1, 5, facebook, fb-unit");
        assertEquals(1, shown("AudienceNetwork"));
        lester screen = openLesterWith("5, 0, 5, 0, 1, 5, Unity, game#video");
        assertEquals(1, AdManager.getAvinashCount(screen, "lester"));
    }

    @Test
    public void preloadedAdShowsOnDemandAtOnceOrAfterTheWaitScreen() {
        // With "nutrients" false, opening lester shows no ad by itself, so the AdMob count starts
        // at zero and each show below comes from the explicit calls.
        motto().edit().putBoolean("nutrients", false).commit();
        lester screen = Robolectric.setupActivity(lester.class);
        AdManager.setNetwork("admob");
        assertFalse(AdManager.isAdReady(screen));
        AdManager.loadAdAndLog("preload", screen, "lester");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.showAd(screen, 0, "lester");
        assertEquals(1, shown("AdMob"));
        assertFalse(AdManager.isAdReady(screen));

        AdManager.loadAdAndLog("preload", screen, "lester");
        // A wait of 3 opens the wait screen with "cleaning" set to 3 and holds the ad back; it
        // shows only when the result below arrives with the request code stored under "cadet" and
        // RESULT_OK.
        AdManager.showAd(screen, 3, "lester");
        assertEquals(3L, shadowOf(screen).getNextStartedActivity().getLongExtra("cleaning", 0));
        screen.onActivityResult(Integer.parseInt(motto().getString("cadet", null)), Activity.RESULT_OK, null);
        assertEquals(2, shown("AdMob"));
        assertEquals(2, AdManager.getCompetentCount(screen, "lester"));

        AdManager.setNetwork("facebook");
        AdManager.loadAdAndLog("preload", screen, "lester");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.destroyAd(screen);
        assertFalse(AdManager.isAdReady(screen));

        AdManager.setNetwork("unity");
        // Here the unit comes first and "preload" is the counter key, so the Unity show is counted
        // under "preload" rather than "lester".
        AdManager.loadAdAndLog("game#video", screen, "preload");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.showAd(screen, 0, "preload");
        assertEquals(1, AdManager.getAvinashCount(screen, "preload"));
    }

    @Test
    public void clicksOfTheDayCloseTheGateAtTheirCap() {
        // The third field caps clicks at 1: the first opening counts one under both keys, and a
        // second opening leaves the count at 1.
        lester screen = openLesterWith("5, 0, 1, 0, 1, 5, unity, game#video");
        assertEquals(1, AdManager.getAvinashCount(screen, "lester"));
        assertEquals(1, AdManager.getAvinashCount(screen, motto().getString("renowned", null)));
        openLesterWith("5, 0, 1, 0, 1, 5, unity, game#video");
        assertEquals(1, AdManager.getAvinashCount(screen, "lester"));
    }

    @Test
    public void errorsToastOnlyWhenEternityIsOn() {
        // The entry ends with an empty unit id, so the AdMob load fails with error code 1; only
        // once "eternity" is on does a toast appear, reading that code followed by the "roms"
        // text.
        lester screen = openLesterWith("5, 0, 5, 0, 1, 5, admob, ");
        assertEquals(0, ShadowToast.shownToastCount());
        motto().edit().putBoolean("eternity", true).commit();
        openLesterWith("5, 0, 5, 0, 1, 5, admob, ");
        assertEquals("1" + motto().getString("roms", null), ShadowToast.getTextOfLatestToast());
        AdManager.setNetwork("other");
        AdManager.loadAdAndLog("unit", screen, "lester");
        assertEquals(motto().getString("instance", null), ShadowToast.getTextOfLatestToast());
        AdManager.showAd(Robolectric.setupActivity(hahn.class), 0, "hahn");
        assertEquals(motto().getString("inlet", null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferableParsesEightFieldsOrGivesZeros() {
        // Fields run as shows, wait, clicks, interval, delay, limit, network, unit; the network is
        // lowercased, spaces are dropped from the unit, and a delay of 0 is expected to come out
        // as 1.
        preferable good = new preferable("5, 2, 3, 4, 0, 1, AB, c d");
        assertEquals(5, good.showsPerDay);
        assertEquals(2, good.waitSeconds);
        assertEquals(3, good.clicksPerDay);
        assertEquals(4, good.interval);
        assertEquals(1, good.delay);
        assertEquals(1, good.limit);
        assertEquals("ab", good.network);
        assertEquals("cd", good.unitId);
        for (String bad : new String[] {"5, x, 3, 4, 1, 1, ab, u", "5, 2, 3, 4, 1, 1, ab"}) {
            preferable zero = new preferable(bad);
            assertEquals(0, zero.showsPerDay + zero.waitSeconds + zero.clicksPerDay + zero.interval + zero.delay + zero.limit);
            assertEquals("", zero.network + zero.unitId);
        }
    }

    @Test
    public void interstitialComesAfterTheIntervalThenEveryDelayUnderTheLimit() {
        motto().edit().putBoolean("nutrients", false).commit();
        lester screen = Robolectric.setupActivity(lester.class);
        // With the arguments 2, 3 and 1 under key "p", six calls in a row answer true only on the
        // third and the sixth; key "q" with 0, 1 and 0 answers false on its first call.
        boolean[] expected = {false, false, true, false, false, true};
        for (boolean answer : expected) {
            assertEquals(answer, AdManager.shouldShowInterstitial(screen, "p", 2L, 3L, 1L));
        }
        assertFalse(AdManager.shouldShowInterstitial(screen, "q", 0L, 1L, 0L));
    }

    @Test
    public void gateClosesAtTheShowCapWhenFoundedOrWithoutNutrients() {
        // A shows cap of 1 lets the first opening show and stops the second; after that, a
        // "founded" value or "nutrients" set to false keeps even a cap of 5 from showing, so the
        // total stays at 1.
        openLesterWith("1, 0, 5, 0, 1, 5, admob, unit");
        openLesterWith("1, 0, 5, 0, 1, 5, admob, unit");
        assertEquals(1, shown("AdMob"));
        motto().edit().putLong("founded", 1).commit();
        openLesterWith("5, 0, 5, 0, 1, 5, admob, unit");
        motto().edit().remove("founded").putBoolean("nutrients", false).commit();
        openLesterWith("5, 0, 5, 0, 1, 5, admob, unit");
        assertEquals(1, shown("AdMob"));
    }
}
