/*
 * Holds the helpers the double piano tests use to reach a screen and tap it, plus a test of the
 * splash screen's hand-off. nextStarted polls for an intent that a worker thread starts.
 * openFromMain returns the intent a Main_Activity button sends, and tap clicks a view by its
 * visible label.
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Waits for the splash's worker thread to start the next screen. */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, for about five seconds in all. It returns null if no
        // activity was started.
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The intent that Main_Activity's button starts, as a user's tap on it would. */
    public static Intent openFromMain(int buttonId) {
        // A fresh Main_Activity is built for each call, so the intent comes from a real button
        // click.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the first view that shows the label, as a user would. */
    public static void tap(android.app.Activity activity, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Matching is case-insensitive and also matches views whose text only contains the label.
        // get(0) throws if nothing matches.
        activity.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void splashOpensMainAfterItsWaitAndCloses() throws Exception {
        long start = System.nanoTime();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = nextStarted(splash);
        // At least one second, 1,000,000,000 ns, must pass before the splash starts Main_Activity.
        // It must also be finishing by then.
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
