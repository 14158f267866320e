package com.torlador.amazingsciencefacts.uniquefacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each test starts as a fresh install: the asset database copied by DbManager's first run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void firstRun() throws Exception {
        newProcess();
        db().createDataBase();
    }

    protected void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton outlives the test's app data folder; forget it as a new process would.
        Field manager = DbManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    protected DbManager db() {
        return DbManager.getInstance(app);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Taps row pos of the RecyclerView listId, as a finger on its card. */
    protected static void tap(Activity activity, int listId, int pos) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(pos).performClick();
        idle();
    }

    protected static String text(View parent, int textViewId) {
        return ((TextView) parent.findViewById(textViewId)).getText().toString();
    }

    protected static int imageRes(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The activity that from started, built from the very intent it sent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> activity) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return start(activity, next);
    }
}
