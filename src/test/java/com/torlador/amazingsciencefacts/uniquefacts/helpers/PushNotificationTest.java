/*
 * Checks that PushNotification turns a "LINK" extra into a view intent for that store details
 * page, and that it starts nothing when the extra is absent.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torlador.amazingsciencefacts.uniquefacts.AppTestBase;

import org.junit.Test;

public class PushNotificationTest extends AppTestBase {

    @Test
    public void linkOpensItsStorePage() {
        Intent push = new Intent(app, PushNotification.class).putExtra("LINK", "org.example.app");
        Intent store = shadowOf(start(PushNotification.class, push)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link value becomes the id query parameter unchanged.
        assertEquals("market://details?id=org.example.app", store.getDataString());
    }

    @Test
    public void noLinkOpensNothing() {
        // start() here gives no LINK extra, so no next activity is recorded.
        assertNull(shadowOf(start(PushNotification.class)).getNextStartedActivity());
    }
}
