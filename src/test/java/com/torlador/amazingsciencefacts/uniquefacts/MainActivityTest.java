/*
 * Exercises the home screen on a fresh install: the category cards and banner, the drawer items
 * and what each starts, the toolbar's daily-notification dialog with its stored setting and
 * AlarmManager schedule, and the back-press feedback dialog. Drawer and toolbar actions are fired
 * through their menus. Started intents are read from the activity's shadow, and SharedPref and the
 * alarm shadow are read directly to see what each choice stored.
 */
package com.torlador.amazingsciencefacts.uniquefacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.torlador.amazingsciencefacts.uniquefacts.activites.CategoriesDetailActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.FactsDetailActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.FavActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.MainActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.PrivacyActivity;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.AlarmReceiver;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class MainActivityTest extends AppTestBase {
    /**
     * The store page of this package. The rate-us, share and feedback paths must all point here.
     */
    private static final String STORE_PAGE =
            "https://play.google.com/store/apps/details?id=com.torlador.amazingsciencefacts.uniquefacts";
    private MainActivity main;

    @Before
    public void openHome() {
        main = start(MainActivity.class);
    }

    /**
     * Fires the drawer item as if tapped and returns the intent it queued without consuming it, so
     * follow can still take it. Returns null when the item started nothing.
     */
    private Intent navigate(int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shadowOf(main).peekNextStartedActivity();
    }

    /**
     * Opens the dialog through the toolbar menu item, then checks the latest dialog's title, so an
     * older dialog is not mistaken for this one.
     */
    private AlertDialog openAlarmDialog() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_daily_notification, 0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Daily Notification", shadowOf(dialog).getTitle());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void showsACardPerCategoryWithItsPictureAndABanner() {
        RecyclerView categories = main.findViewById(R.id.cat_rv);
        assertEquals(8, categories.getAdapter().getItemCount());
        // Card 1 is World with four facts and its own drawable. The banner frame's first child
        // being an AdView shows that the banner was added.
        View world = categories.getChildAt(1);
        assertEquals("World", text(world, R.id.cat_tv));
        assertEquals("4", text(world, R.id.cat_tv_count));
        assertEquals(R.drawable.word, imageRes(world.findViewById(R.id.cat_iv)));
        assertTrue(((FrameLayout) main.findViewById(R.id.ads_layout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappingACategoryOpensItsFacts() {
        // Card 2 is Computer. Its list shows the category's four facts, with the asserted one in
        // the first row.
        tap(main, R.id.cat_rv, 2);
        CategoriesDetailActivity facts = follow(main, CategoriesDetailActivity.class);
        assertEquals("Computer", ((Toolbar) facts.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = facts.findViewById(R.id.cat_detail_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("The first computer mouse was made of wood.", text(list.getChildAt(0), R.id.fact_tv));
    }

    @Test
    public void favouritesListsTheMarkedFactsAndPagesThem() {
        // Fact 6 is marked before navigating, because FavActivity reads the database when it
        // resumes. The pager then opens on that fact with the filled heart.
        db().updateFavFact(6, 1);
        navigate(R.id.nav_fav);
        FavActivity favourites = follow(main, FavActivity.class);
        RecyclerView list = favourites.findViewById(R.id.cat_detail_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(favourites, R.id.cat_detail_rv, 0);
        FactsDetailActivity pager = follow(favourites, FactsDetailActivity.class);
        assertEquals("Favorites", ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
        assertEquals(6, Constants.factId);
        assertEquals(R.drawable.ic_favorite, imageRes(pager.findViewById(R.id.fav_btn)));
    }

    @Test
    public void favouritesIsEmptyWhenNoneIsMarked() {
        // With nothing marked, the list is empty rather than missing.
        navigate(R.id.nav_fav);
        FavActivity favourites = follow(main, FavActivity.class);
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.cat_detail_rv)).getAdapter().getItemCount());
    }

    @Test
    public void privacyPolicyShowsThePolicyPage() {
        navigate(R.id.nav_privacy);
        PrivacyActivity privacy = follow(main, PrivacyActivity.class);
        // The WebView shadow records the URL that was loaded.
        assertEquals(Constants.privacyPolicyLink,
                shadowOf((WebView) privacy.findViewById(R.id.privacy_wv)).getLastLoadedUrl());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        Intent store = navigate(R.id.rate_us);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        Intent page = navigate(R.id.nav_more);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the prefix is fixed; the developer id is not asserted.
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void shareAppOffersTheStoreLink() {
        // Sharing goes through a chooser that wraps an ACTION_SEND whose text includes the store
        // link.
        Intent chooser = navigate(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));
    }

    /**
     * The daily alarm repeats every INTERVAL_DAY, fires AlarmReceiver and is set for 16:21 local
     * time. Only the hour and minute are checked, not the day.
     */
    private void assertDailyAlarmScheduled() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(21, at.get(Calendar.MINUTE));
    }

    /**
     * Checks which row the dialog preselects from the stored setting, then clicks another one. Row
     * 0 turns notifications on and row 1 turns them off.
     */
    private AlertDialog pickInAlarmDialog(int position, int expectedPreselected) {
        AlertDialog dialog = openAlarmDialog();
        assertEquals(expectedPreselected, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(position);
        return dialog;
    }

    @Test
    public void dailyNotificationChoiceIsSavedAndScheduled() {
        // A fresh start schedules the alarm, as the stored setting defaults to ON.
        assertDailyAlarmScheduled();
        // Choosing off and confirming stores false and removes the alarm.
        press(pickInAlarmDialog(1, 0), AlertDialog.BUTTON_POSITIVE);
        assertFalse(SharedPref.getInstance(app).getBooleanPref("is_daily", true));
        assertNull(alarms().peekNextScheduledAlarm());

        // A new MainActivity with the setting off schedules nothing, and its dialog preselects row
        // 1.
        main = start(MainActivity.class);
        assertNull(alarms().peekNextScheduledAlarm());
        // Turning notifications back on stores true and schedules the alarm again.
        press(pickInAlarmDialog(0, 1), AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedPref.getInstance(app).getBooleanPref("is_daily", false));
        assertDailyAlarmScheduled();
    }

    @Test
    public void okWithTheStoredChoiceChangesNothing() {
        // Confirming the ON choice that is already in effect keeps the alarm. A read with default
        // false still gives false, so nothing was written.
        press(pickInAlarmDialog(0, 0), AlertDialog.BUTTON_POSITIVE);
        assertFalse(SharedPref.getInstance(app).getBooleanPref("is_daily", false));
        assertDailyAlarmScheduled();
    }

    @Test
    public void cancelRestoresTheStoredChoice() {
        // Cancel after picking off leaves the alarm in place. A read with default true shows that
        // no false was stored.
        press(pickInAlarmDialog(1, 0), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(SharedPref.getInstance(app).getBooleanPref("is_daily", true));
        assertDailyAlarmScheduled();
        // The stored setting (ON by default) is what the next dialog preselects.
        assertEquals(0, openAlarmDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void backAsksForFeedbackUntilRated() {
        // The first back shows the rating dialog instead of closing the screen.
        main.onBackPressed();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rating & Feedback", shadowOf(feedback).getTitle());
        assertFalse(main.isFinishing());
        // Rating opens the store page. After that, back closes the screen directly, with no
        // dialog.
        press(feedback, AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitOnTheFeedbackDialogLeaves() {
        main.onBackPressed();
        // Exit closes the screen, but the is_rateus_shown flag is not set to true.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(SharedPref.getInstance(app).getBooleanPref("is_rateus_shown", false));
    }

    @Test
    public void backWithTheDrawerOpenNeitherAsksNorLeaves() {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }
}
