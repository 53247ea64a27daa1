/*
 * Shared helpers for Robolectric tests that drive screens the way a user does. Preferences are
 * written first, and screens are built with setup so they are resumed. Clicks and dialog answers
 * idle the main looper so that posted work runs, and started intents are read back from the shadow
 * queue. Each check of a started activity takes that intent off the queue, so consecutive open or
 * assertSms calls see intents in the order they were started.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's screens as the app does and reads back what they hand on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void put(String key, String value) {
        // Uses commit rather than apply, so the value is written before the next screen reads it.
        prefs().edit().putString(key, value).commit();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume, so onCreate has run and the
        // views exist on return.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens a screen from the main screen's button, as a user does. */
    static <T extends Activity> T fromMain(int button, Class<T> screen) {
        return open(start(RelayButtons.class), button, screen);
    }

    /** Clicks the button, checks that it starts the screen, and starts the screen from that intent. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        click(from, button);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If the click started nothing, this fails with a NullPointerException rather than an
        // assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper before the test checks any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks that the screen's last started activity composes this SMS to this number. */
    static void assertSms(Activity screen, String number, String body) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:" + number, intent.getDataString());
        assertEquals(body, intent.getStringExtra("sms_body"));
    }
}
