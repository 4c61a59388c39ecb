/*
 * Test helper that starts the app the way a launcher would: it runs SplashActivity through setup
 * and builds Flashlight from the intent the splash starts. It also registers the siren sound with
 * the media player shadow, and a test must call that before any effect opens the sound.
 */
package com.selrirel.android.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as the launcher does: SplashActivity, then the Flashlight it starts. */
public final class Launch {
    private Launch() {
    }

    public static ActivityController<Flashlight> app() {
        // setup() runs create, start and resume, so the splash has already issued its start intent
        // when this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        ActivityController<Flashlight> flashlight = Robolectric.buildActivity(Flashlight.class, started).setup();
        // Runs tasks posted during startup before the caller inspects the activity.
        ShadowLooper.idleMainLooper();
        return flashlight;
    }

    /** The host's part: the media player knows the siren sound. */
    public static void sirenSoundPlays() {
        // Builds the android.resource URI for the raw siren resource in this package. MediaInfo
        // gives a 500 ms duration and no preparation delay, so the player becomes ready at once.
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.siren1),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }
}
