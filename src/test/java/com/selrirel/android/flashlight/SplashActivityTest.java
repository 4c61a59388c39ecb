/*
 * Launches SplashActivity three times in one test against the same default preferences. Every
 * launch must start Flashlight and raise the stored "openTimes" count by one, but the splash
 * finishes itself only on every second launch.
 */
package com.selrirel.android.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startsFlashlightAndLeavesOnEverySecondLaunch() {
        // These preferences last for the whole test, so each launch sees the count that the one
        // before it stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Flashlight.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertFalse(first.isFinishing());
        assertEquals("2", prefs.getString("openTimes", null));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Flashlight.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        assertEquals("3", prefs.getString("openTimes", null));

        // The third launch is left running again, so finishing alternates with the count instead
        // of staying on once it has happened.
        assertFalse(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }
}
