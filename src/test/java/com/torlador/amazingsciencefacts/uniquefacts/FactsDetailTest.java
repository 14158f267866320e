/*
 * Drives FactsDetailActivity through the real navigation. Before each test, it starts
 * MainActivity, taps the first category card and follows the intent into CategoriesDetailActivity;
 * each test then taps a fact row and follows the intent into the pager. The assertions check the
 * pager's page, the favourite icon and the stored flag, and what the copy, message, share and
 * speech buttons hand to the clipboard, to started intents and to the TextToSpeech shadow. Every
 * test relies on the asset database that AppTestBase copies before each test.
 */
package com.torlador.amazingsciencefacts.uniquefacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torlador.amazingsciencefacts.uniquefacts.activites.CategoriesDetailActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.FactsDetailActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.MainActivity;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The facts of "Animals" (ids 1 to 4), opened from the home screen as a user does. */
public class FactsDetailTest extends AppTestBase {
    /**
     * The text of fact id 2, the row at position 1 in the Animals list.
     */
    private static final String SECOND_FACT = "A group of flamingos is called a flamboyance.";
    private CategoriesDetailActivity list;

    @Before
    public void openAnimals() {
        MainActivity main = start(MainActivity.class);
        // Row 0 of the home list is Animals, whose facts are ids 1 to 4.
        tap(main, R.id.cat_rv, 0);
        list = follow(main, CategoriesDetailActivity.class);
    }

    private FactsDetailActivity openFact(int pos) {
        // The list activity stays alive between calls, so a test may open several facts from it.
        // Each follow consumes the intent that this tap queued.
        tap(list, R.id.cat_detail_rv, pos);
        return follow(list, FactsDetailActivity.class);
    }

    private static void click(FactsDetailActivity facts, int buttonId) {
        facts.findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void tappedFactOpensInThePagerAndEveryThirdTapStillOpens() {
        FactsDetailActivity facts = openFact(2);
        assertEquals("Animals", ((Toolbar) facts.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = facts.findViewById(R.id.facts_vp);
        // Tapping row 2 opens the pager on page 2 of the category's four facts.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        openFact(0);
        // The third tap goes through the interstitial, which never fills here.
        openFact(1);
        // factNumber holds the last tapped position, which shows that the third opening still
        // reached the pager.
        assertEquals(1, Constants.factNumber);
    }

    @Test
    public void pagingMovesTheFavouriteToTheFactOnScreen() {
        // Fact 4 is marked first, so the icon change comes from paging alone: page 0 (fact 1)
        // shows the empty heart, and page 3 (fact 4) shows the filled one.
        db().updateFavFact(4, 1);
        FactsDetailActivity facts = openFact(0);
        assertEquals(R.drawable.ic_favorite_not, imageRes(facts.findViewById(R.id.fav_btn)));
        ((ViewPager) facts.findViewById(R.id.facts_vp)).setCurrentItem(3);
        // Work posted by the page change runs before the checks.
        idle();
        assertEquals(4, Constants.factId);
        assertEquals(R.drawable.ic_favorite, imageRes(facts.findViewById(R.id.fav_btn)));
    }

    @Test
    public void copyPutsTheFactOnTheClipboard() {
        click(openFact(1), R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SECOND_FACT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageSendsTheFactToTheDefaultSmsApp() {
        // With a default SMS package set, the message intent must name it. The share test below
        // leaves the package unset and expects none.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("org.example.sms");
        FactsDetailActivity facts = openFact(1);
        click(facts, R.id.message_btn);
        Intent send = shadowOf(facts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("org.example.sms", send.getPackage());
        assertEquals(SECOND_FACT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTheFact() {
        FactsDetailActivity facts = openFact(1);
        click(facts, R.id.share_btn);
        Intent send = shadowOf(facts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertNull(send.getPackage());
        assertEquals(SECOND_FACT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speechSpeaksTheFactAndLeavingReleasesTheEngine() {
        tap(list, R.id.cat_detail_rv, 1);
        // This is built by hand rather than with follow, so the controller can later be driven
        // through pause, stop and destroy.
        ActivityController<FactsDetailActivity> screen =
                Robolectric.buildActivity(FactsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A successful init is reported through the stored listener before the speech button is
        // pressed.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        click(screen.get(), R.id.speech_btn);
        assertEquals(SECOND_FACT, shadowOf(engine).getLastSpokenText());
        // Tearing the screen down must shut the engine down.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void favouriteButtonFlipsTheStoredFlag() {
        FactsDetailActivity facts = openFact(1);
        // Each press flips fact 2's stored flag and swaps the icon, so two presses return to the
        // starting state.
        click(facts, R.id.fav_btn);
        assertTrue(db().isFavouriteFact(2));
        assertEquals(R.drawable.ic_favorite, imageRes(facts.findViewById(R.id.fav_btn)));
        click(facts, R.id.fav_btn);
        assertFalse(db().isFavouriteFact(2));
        assertEquals(R.drawable.ic_favorite_not, imageRes(facts.findViewById(R.id.fav_btn)));
    }
}
