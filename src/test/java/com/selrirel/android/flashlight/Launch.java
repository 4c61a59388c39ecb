package com.selrirel.android.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does: SplashActivity, then the Flashlight it starts. */
final class Launch {
    private Launch() {
    }

    static ActivityController<Flashlight> app() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        ActivityController<Flashlight> flashlight = Robolectric.buildActivity(Flashlight.class, started).setup();
        ShadowLooper.idleMainLooper();
        return flashlight;
    }
}
