/*
 * Checks that Splash applies the background saved in "spTheme" and opens MainScreenActivity only
 * after a two-second delay on the main looper.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void appliesSavedBackgroundThenOpensMainScreenAfterTwoSeconds() {
        // Committed before the activity is built, so its setup already sees bgId 3, which must map
        // to R.drawable.bg3.
        RuntimeEnvironment.getApplication().getSharedPreferences("spTheme", Context.MODE_PRIVATE).edit().putInt("bgId", 3).commit();
        Splash splash = Robolectric.setupActivity(Splash.class);

        assertEquals(R.drawable.bg3, shadowOf(splash.findViewById(R.id.rlMain).getBackground()).getCreatedFromResId());
        // Right after setup nothing has started yet, so the hand-off is delayed, not immediate.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the main looper by 2000 ms runs the delayed task, which starts the main screen
        // and finishes the splash.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainScreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
