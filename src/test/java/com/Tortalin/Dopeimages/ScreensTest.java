/*
 * Opens the lester and hahn screens with Robolectric as the app does, and checks their text,
 * images, links and exits against the values in the "motto" preferences. It then follows hahn's ad
 * through the pages wait screen. A screen's started intents are read back from its shadow in
 * launch order, so a test first takes any wait-screen intent that opening the screen queued.
 * Settings changed here are written with commit() before the screen that needs them opens.
 */
package com.Tortalin.Dopeimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The two screens and the wait screen, opened as the app opens them, on its shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * App id that ends each web, store and share link checked below.
     */
    static final String PACKAGE = "com.Tortalin.Dopeimages";

    /**
     * Holds the texts, links and ad settings the screens read, so expected values are taken from
     * here rather than written as literals.
     */
    static SharedPreferences motto() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("motto", Activity.MODE_PRIVATE);
    }

    /**
     * The id must name a TextView on the screen; a missing id makes getText throw a
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lesterShowsEightTilesOnItsBackground() {
        lester screen = Robolectric.setupActivity(lester.class);
        // The four arrays run in step: index i gives one tile's title, its "motto" key, its byline
        // and its image.
        int[] titles = {R.id.manson, R.id.sata, R.id.abhinanda, R.id.defensive, R.id.judicial, R.id.chloride, R.id.hazards, R.id.packaging};
        String[] titleKeys = {"dealtime", "cops", "saves", "framing", "pilots", "voicemail", "manvik", "bloc"};
        int[] bylines = {R.id.illness, R.id.purandar, R.id.timeless, R.id.staring, R.id.searching, R.id.reebok, R.id.podcast, R.id.novels};
        int[] images = {R.id.vintage, R.id.receipts, R.id.occupation, R.id.legal, R.id.breeds, R.id.rewrite, R.id.gilmore, R.id.disclose};
        for (int i = 0; i < 8; i++) {
            assertFalse(text(screen, titles[i]).isEmpty());
            assertEquals(motto().getString(titleKeys[i], null), text(screen, titles[i]));
            assertEquals(motto().getString("begins", null), text(screen, bylines[i]));
            assertNotNull(((ImageView) screen.findViewById(images[i])).getDrawable());
        }
        assertEquals(motto().getString("fareed", null), text(screen, R.id.turf));
        assertEquals("Exit", text(screen, R.id.timirbaran));
        assertTrue(screen.findViewById(R.id.mainLL).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void tileOpensTheStoreAppWhenItHandlesTheLinkElseTheWebLink() {
        lester screen = Robolectric.setupActivity(lester.class);
        // The first tile's link ends with the value under "localized"; while no app can take the
        // store link, the click falls back to the "silly" web link, sent as an intent with no
        // component.
        String tile = motto().getString("localized", null);
        screen.findViewById(R.id.vintage).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(motto().getString("silly", null) + tile), web.getData());
        assertNull(web.getComponent());

        String store = motto().getString("palma", null);
        // Registers an activity of the "palma" package for ACTION_VIEW on the "prachur" store
        // link, after which the same click sends the store link aimed at that package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Store";
        info.activityInfo.packageName = store;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = store;
        Uri link = Uri.parse(motto().getString("prachur", null) + tile);
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), info);
        screen.findViewById(R.id.vintage).performClick();
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals(link, app.getData());
        assertEquals(store, app.getComponent().getPackageName());
    }

    @Test
    public void lesterMenuSharesTheWebLinkWithTheStoredType() {
        lester screen = Robolectric.setupActivity(lester.class);
        // The share sends this package's "silly" link as text, with the MIME type stored under
        // "userpic".
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(motto().getString("silly", null) + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(motto().getString("userpic", null), share.getType());
    }

    @Test
    public void lesterExitButtonAndExitsCloseIt() {
        lester screen = Robolectric.setupActivity(lester.class);
        screen.findViewById(R.id.timirbaran).performClick();
        assertTrue(screen.isFinishing());
        lester other = Robolectric.setupActivity(lester.class);
        // exits finishes the screen even when it is called with null.
        other.exits(null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void hahnButtonsExitShareAndOpenItsStorePage() {
        hahn screen = Robolectric.setupActivity(hahn.class);
        shadowOf(screen).getNextStartedActivity(); // the wait screen of its ad
        assertEquals(motto().getString("data", null), text(screen, R.id.cruises));
        assertEquals(motto().getString("reprinted", null), text(screen, R.id.emperor));
        assertEquals(motto().getString("neglect", null), text(screen, R.id.absorbing));

        // Each button is clicked after the previous intent was taken, so getNextStartedActivity
        // returns only the intent of that click.
        screen.findViewById(R.id.emperor).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());

        screen.findViewById(R.id.absorbing).performClick();
        assertEquals(Uri.parse(motto().getString("silly", null) + PACKAGE), shadowOf(screen).getNextStartedActivity().getData());

        screen.findViewById(R.id.cruises).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hahnStaysOnASecondResumeOnlyWhileAnAdIsPending() {
        // setup() takes hahn through resume and queues its wait screen; a pause and resume then
        // keeps it open, but after a click on the share button the next resume finishes it.
        ActivityController<hahn> pending = Robolectric.buildActivity(hahn.class).setup();
        pending.pause().resume();
        assertFalse(pending.get().isFinishing());
        ((Button) pending.get().findViewById(R.id.emperor)).performClick();
        pending.pause().resume();
        assertTrue(pending.get().isFinishing());

        // With "nutrients" false no ad is pending, so the first pause and resume already finishes
        // hahn.
        motto().edit().putBoolean("nutrients", false).commit();
        ActivityController<hahn> none = Robolectric.buildActivity(hahn.class).setup();
        assertFalse(none.get().isFinishing());
        none.pause().resume();
        assertTrue(none.get().isFinishing());
    }

    @Test
    public void screensOpenWithNoAdWhenPressIsEmptyOrAnEntryHasANonNumber() {
        motto().edit().putString("press", "").commit();
        assertNull(shadowOf(Robolectric.setupActivity(hahn.class)).getNextStartedActivity());
        Robolectric.setupActivity(lester.class);
        // The fourth field of the vatsa11 entry and the sixth field of the vatsa41 entry are not
        // numbers; neither screen then starts an ad, as the AdMob count of 0 confirms.
        motto().edit().putString("press", "{vatsa11: '3, 2, 2, x, 1, 3, admob, u', vatsa41: '3, 0, 2, 0, 1, y, admob, u'}").commit();
        assertNull(shadowOf(Robolectric.setupActivity(hahn.class)).getNextStartedActivity());
        Robolectric.setupActivity(lester.class);
        assertEquals(0, AdManagerTest.shown("AdMob"));
    }

    @Test
    public void waitScreenOpensBeforeTheAdWhichShowsOnlyOnItsResult() {
        hahn screen = Robolectric.setupActivity(hahn.class);
        // Peeking leaves the intent queued, so the wait-screen intent can still be taken on the
        // next line.
        int request = shadowOf(screen).peekNextStartedActivityForResult().requestCode;
        assertEquals(Integer.parseInt(motto().getString("cadet", null)), request);
        Intent wait = shadowOf(screen).getNextStartedActivity();
        assertEquals(pages.class.getName(), wait.getComponent().getClassName());
        assertEquals(2L, wait.getLongExtra("cleaning", 0));
        assertEquals(motto().getString("fulton", null), motto().getString("kareem", null));

        // Built from the captured intent, the wait screen gets hahn's "ritz" and "cleaning"
        // extras; its content is a bare TextView, the first child of android.R.id.content.
        pages page = Robolectric.buildActivity(pages.class, wait).setup().get();
        TextView shown = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(motto().getString("ritz", null), shown.getText().toString());
        // A "cleaning" of 2 gives a delay of 2 × 1000 = 2000 ms: after 1000 ms the screen is still
        // open, and after 2000 ms it finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Only the "cadet" request code together with RESULT_OK shows the ad: a cancelled result
        // or another code leaves the count at 0, and after the show "kareem" holds the "whats"
        // value instead of the "fulton" value.
        screen.onActivityResult(request, Activity.RESULT_CANCELED, null);
        screen.onActivityResult(request + 1, Activity.RESULT_OK, null);
        assertEquals(0, AdManagerTest.shown("AdMob"));
        screen.onActivityResult(request, Activity.RESULT_OK, null);
        assertEquals(1, AdManagerTest.shown("AdMob"));
        assertEquals(motto().getString("whats", null), motto().getString("kareem", null));
    }
}
