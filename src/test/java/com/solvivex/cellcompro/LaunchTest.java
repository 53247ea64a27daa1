/*
 * Starts the app from its real launcher intent and checks that the splash screen shows its image,
 * then starts RelayButtons from its thread and finishes. The main screen's visible texts are
 * printed, not asserted. Joining splashTread and then idling the main looper is what lets the
 * started intent be read. Pressing back during the splash must leave nothing started.
 */
package com.solvivex.cellcompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints the main screen it reaches.
 */
public class LaunchTest extends AppTest {

    @Test
    public void launcherShowsSplashThenMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the manifest, so the cast below fails if the launcher activity
        // is not SplashscreenNew.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        SplashscreenNew splash = (SplashscreenNew) Robolectric.buildActivity(launcher, launch).setup().get();
        ImageView image = splash.findViewById(R.id.splash);
        assertEquals(R.drawable.splash_img, shadowOf(image.getDrawable()).getCreatedFromResId());

        splash.splashTread.join();
        // The join only waits for the thread to end; idling then runs any work it left on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RelayButtons.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(RelayButtons.class, next).setup().get();
        StringBuilder shown = new StringBuilder(main.getClass().getSimpleName() + " shows:");
        texts(main.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    @Test
    public void backDuringTheSplashOpensNoMainScreen() throws Exception {
        SplashscreenNew splash = start(SplashscreenNew.class);
        splash.onBackPressed();
        splash.splashTread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    private static void texts(View view, StringBuilder shown) {
        // Buttons are TextViews too, so their labels are printed; hidden and empty views are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so texts are printed in the order of the view
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
