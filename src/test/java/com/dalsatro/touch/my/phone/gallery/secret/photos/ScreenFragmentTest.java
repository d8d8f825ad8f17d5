/*
 * Robolectric tests of the lock settings page shown at position 2 of MainScreenActivity, of its
 * switches, and of the pattern editor PatternChangeActivity. A saved pattern reaches the page
 * through the "sp" preferences. The lock flag goes through PatternSharedPreferencesUtil. Started
 * and stopped services are checked with the Pages helper after its record is cleared, so each
 * check covers only the click that follows.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import com.rotary.dubu.lockscreenusingservice.PatternSharedPreferencesUtil;
import com.rotary.dubu.lockscreenusingservice.service.DemoCamService;
import com.rotary.dubu.lockscreenusingservice.service.PatternLockscreenViewService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenFragmentTest {

    @Test
    public void aSavedPatternLetsThePatternLockBeSwitchedOnAndOff() {
        ActivityController<MainScreenActivity> main = Robolectric.buildActivity(MainScreenActivity.class).setup();
        ScreenFragment page = Pages.show(main.get(), 2, ScreenFragment.class);
        // Cleared so the assertion below reads the activity started by this click, not one started
        // during setup.
        shadowOf(Pages.app()).clearNextStartedActivities();
        page.tvSL.performClick();
        assertEquals(PatternChangeActivity.class.getName(), shadowOf(Pages.app()).getNextStartedActivity().getComponent().getClassName());

        PatternChangeActivity pattern = Robolectric.setupActivity(PatternChangeActivity.class);
        ViewGroup dots = pattern.findViewById(R.id.glDots);
        // Dots are numbered 1 to 9 and map to child index dot - 1; the repeated 5 is not stored
        // twice, so the clicks 1, 5, 5, 9 save "159".
        for (int dot : new int[] {1, 5, 5, 9}) {
            dots.getChildAt(dot - 1).performClick();
        }
        pattern.findViewById(R.id.btnSave).performClick();
        assertEquals("159", Pages.app().getSharedPreferences("sp", Context.MODE_PRIVATE).getString("spPass", null));
        assertTrue(pattern.isFinishing());

        // The main screen is paused and resumed, as on a return from the editor, before the switch
        // is tried with a pattern now saved.
        main.pause().resume();
        Pages.forgetServices();
        // The first click turns the lock on and the second turns it off; the defaults given to
        // getBoolean below are opposite, so each check also fails if the key was never written.
        page.cbE.performClick();
        assertTrue(page.cbE.isChecked());
        assertTrue(PatternSharedPreferencesUtil.getBoolean("PATTERNISLOCK", false));
        assertTrue(Pages.started(PatternLockscreenViewService.class));
        page.cbE.performClick();
        assertFalse(PatternSharedPreferencesUtil.getBoolean("PATTERNISLOCK", true));
        assertTrue(Pages.stopped(PatternLockscreenViewService.class));
    }

    @Test
    public void withoutAPatternTheLockIsRefusedWithAToast() {
        ScreenFragment page = Pages.show(2, ScreenFragment.class);
        Pages.forgetServices();
        page.cbE.performClick();
        // With no pattern in "sp" the click is refused: the box stays unchecked and no lock
        // service starts.
        assertFalse(page.cbE.isChecked());
        assertEquals("First --> Set Pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(Pages.started(PatternLockscreenViewService.class));

        // Reset so the next assertion can only pass on a toast raised by the tvP click.
        ShadowToast.reset();
        page.tvP.performClick();
        assertEquals("First --> Set Pattern", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithNoDotStoresNothing() {
        PatternChangeActivity pattern = Robolectric.setupActivity(PatternChangeActivity.class);
        pattern.findViewById(R.id.btnSave).performClick();
        // With no dot drawn, no spPass is written and the editor stays open with a prompt.
        assertNull(Pages.app().getSharedPreferences("sp", Context.MODE_PRIVATE).getString("spPass", null));
        assertFalse(pattern.isFinishing());
        assertEquals("Draw a pattern first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSwitchesAreKeptAndTheSelfieSwitchRunsDemoCamService() {
        ScreenFragment page = Pages.show(2, ScreenFragment.class);
        page.cbEA.performClick();
        page.cbEL.performClick();
        Pages.forgetServices();
        page.cbES.performClick();
        assertTrue(Pages.started(DemoCamService.class));

        // A fresh page must show all three switches still checked, so their states outlive the
        // page instance.
        page = Pages.show(2, ScreenFragment.class);
        assertTrue(page.cbEA.isChecked() && page.cbEL.isChecked() && page.cbES.isChecked());
        page.cbES.performClick();
        assertTrue(Pages.stopped(DemoCamService.class));
        page.cbEL.performClick();
        assertFalse(Pages.pref("spELChecked"));

        // Robolectric now throws ActivityNotFoundException for an intent that no activity
        // resolves, which is the path that must show this toast.
        shadowOf(Pages.app()).checkActivities(true);
        page.tvGallery.performClick();
        assertEquals("No gallery app found", ShadowToast.getTextOfLatestToast());
    }
}
