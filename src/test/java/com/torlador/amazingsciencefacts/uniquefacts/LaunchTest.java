/*
 * Checks the cold start with DbManager reset but no database copied yet. The splash screen must
 * copy the asset database and open MainActivity, no sooner than two seconds and no sooner than the
 * copy ends. Each test swaps the AsyncTask executor: one runs the copy inline, and the other holds
 * it in a list to control when it finishes.
 */
package com.torlador.amazingsciencefacts.uniquefacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.activites.MainActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A screen tall enough to show every category card at once. */
@Config(qualifiers = "h800dp")
public class LaunchTest extends AppTestBase {

    /**
     * This skips the base class's database copy, so the splash screen's own copy is what gets
     * tested.
     */
    @Override
    public void firstRun() throws Exception {
        newProcess();
    }

    /** The app as Android starts it: the manifest's launcher activity on a fresh install. */
    @Test
    public void launcherCopiesTheDatabaseAndOpensMainAfterTwoSeconds() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Background tasks run at once on the calling thread, so the copy is done before setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Back during the splash must not close it.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Nothing has started at 1900 ms. The next 100 ms reach 2000 ms, and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());

        MainActivity main = follow(splash, MainActivity.class);
        RecyclerView categories = main.findViewById(R.id.cat_rv);
        // The h800dp qualifier makes the list tall enough for all eight cards to be laid out as
        // children.
        assertEquals(8, categories.getChildCount());
        System.out.println("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  " + ((TextView) categories.getChildAt(i).findViewById(R.id.cat_tv)).getText());
        }
    }

    /** A copy that outlasts the two seconds holds the splash until it ends. */
    @Test
    public void slowDatabaseCopyHoldsTheSplashUntilItEnds() {
        List<Runnable> copy = new ArrayList<>();
        // Queued tasks are kept rather than run, so the copy outlasts the timer.
        ShadowPausedAsyncTask.overrideExecutor(copy::add);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds pass with the copy still pending, and nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Running the held copy lets the splash move on straight away.
        copy.get(0).run();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(8, ((RecyclerView) follow(splash, MainActivity.class).findViewById(R.id.cat_rv)).getChildCount());
    }
}
