/*
 * Robolectric tests for the light itself: the screen and LED modes, the power button and fling
 * gestures, and the back-key path out of an effect. They also cover state kept across a destroyed
 * activity, rotation, and how the auto-LED setting decides the lit state on resume. Helpers
 * synthesize touch and key events and read which drawable resource the main image came from.
 * LedTorchTest.cameraOffers prepares the camera before the LED test launches.
 */
package com.selrirel.android.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LedTorchTest;

@RunWith(RobolectricTestRunner.class)
public class LightTest {
    /**
     * Sends a down, one midpoint move and an up over 20 ms at x 100. An upward fling (fromY
     * greater than toY) turns the light on, and a downward one turns it off.
     */
    private static void fling(Flashlight flashlight, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        flashlight.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        flashlight.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        flashlight.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Reads the resource id the image's drawable was created from, so on and off states compare by
     * resource.
     */
    private static int drawable(Flashlight flashlight) {
        return shadowOf(((ImageView) flashlight.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenLightTogglesWithPowerButtonAndFlings() {
        Flashlight flashlight = Launch.app().get();
        View power = flashlight.findViewById(R.id.btn_turnon);
        // Launch lands in effect 20, showing the screen-on drawable with the power button
        // selected.
        assertEquals(20, Flashlight.getEffect(flashlight));
        assertTrue(power.isSelected());
        assertEquals(R.drawable.bg_screen_on, drawable(flashlight));

        power.performClick();
        assertFalse(power.isSelected());
        assertEquals(R.drawable.bg_screen_off, drawable(flashlight));
        // Turning off leaves the button image fully opaque, at alpha 255.
        assertEquals(255, ((ImageView) power).getImageAlpha());
        power.performClick();
        assertTrue(power.isSelected());

        // An upward fling while the light is already on keeps it on, because the direction sets
        // the state instead of toggling it.
        fling(flashlight, 400, 100);
        assertTrue(power.isSelected());
        fling(flashlight, 100, 400);
        assertFalse(power.isSelected());
        fling(flashlight, 400, 100);
        assertTrue(power.isSelected());
    }

    @Test
    public void backKeyReturnsFromAnEffectWithTheLightOffThenFinishes() {
        Flashlight flashlight = Launch.app().get();
        flashlight.selectEffect(8);
        assertEquals(8, Flashlight.getEffect(flashlight));

        // The first back from effect 8 returns to effect 20 with the light off, and the activity
        // keeps running.
        pressBack(flashlight);
        assertEquals(20, Flashlight.getEffect(flashlight));
        assertFalse(flashlight.findViewById(R.id.btn_turnon).isSelected());
        assertEquals(R.drawable.bg_screen_off, drawable(flashlight));
        assertFalse(flashlight.isFinishing());

        // A second back shows the finish view. Finishing waits for a posted task, which the
        // main-looper idle runs.
        pressBack(flashlight);
        assertEquals(View.VISIBLE, flashlight.findViewById(R.id.finish).getVisibility());
        ShadowLooper.idleMainLooper();
        assertTrue(flashlight.isFinishing());
    }

    private static void pressBack(Flashlight flashlight) {
        // Both halves of the key are sent, so the test holds whichever one the activity acts on.
        flashlight.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        flashlight.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void stateWrittenOnPauseComesBackInANewActivity() {
        ActivityController<Flashlight> controller = Launch.app();
        Flashlight flashlight = controller.get();
        flashlight.setColor(0xFF00FF00);
        // Brightness 128 is later read back as 128/255 of the window brightness.
        Flashlight.changeBrightness(flashlight, 128);
        ((SeekBar) flashlight.findViewById(R.id.speedControl)).setProgress(9);
        // The flash button switches to the mode that a new activity restores as effect 21, even
        // though siren effect 2 is running when the activity is destroyed.
        flashlight.findViewById(R.id.btn_flash).performClick();
        Launch.sirenSoundPlays();
        flashlight.selectEffect(2);
        ((ToggleButton) flashlight.findViewById(R.id.toggleSiren)).setChecked(true);
        flashlight.setText("SAVED");
        // Index 1 lands in getTexts()[0], so setTextAt counts from one.
        flashlight.setTextAt("FIRST", 1);
        flashlight.increaseTextSize();
        flashlight.increaseTextSize();
        // Destroying the activity forces the next launch to rebuild everything from what onPause
        // saved.
        controller.pause().stop().destroy();

        Flashlight again = Launch.app().get();
        assertEquals(0xFF00FF00, Flashlight.getScreenColor(again));
        assertEquals(128 / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(9, Flashlight.getStrobeSpeed(again));
        assertEquals(21, Flashlight.getEffect(again));
        assertEquals("FIRST", Flashlight.getTexts(again)[0]);
        assertEquals(2, again.textSizeStep);
        // The single setText value appears once text effect 4 runs, and the siren switch state
        // comes back with effect 2.
        again.selectEffect(4);
        assertEquals("SAVED", ((TextView) Flashlight.getTextSwitcher(again).getCurrentView()).getText().toString());
        again.selectEffect(2);
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleSiren)).isChecked());
    }

    @Test
    public void rotationReinflatesAndKeepsTheRunningEffect() {
        ActivityController<Flashlight> controller = Launch.app();
        Flashlight flashlight = controller.get();
        flashlight.selectEffect(8);
        View oldImage = Flashlight.getImageView(flashlight);

        // The landscape change reinflates the views, so the image view is a new object. It is
        // still visible, and effect 8 keeps running.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(8, Flashlight.getEffect(flashlight));
        assertNotSame(oldImage, Flashlight.getImageView(flashlight));
        assertEquals(View.VISIBLE, Flashlight.getImageView(flashlight).getVisibility());
    }

    @Test
    public void settingsOpenFromMenuAndIconAndAutoLedDecidesWhetherLedStartsLit() {
        // Prepares the camera to offer the off and torch modes before launch, so LED mode has a
        // torch to use.
        LedTorchTest.cameraOffers("off", "torch");
        ActivityController<Flashlight> controller = Launch.app();
        Flashlight flashlight = controller.get();
        shadowOf(flashlight).clickMenuItem(R.id.settings);
        Intent started = shadowOf(flashlight).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());
        flashlight.findViewById(R.id.bottomright).performClick();
        // Both the options item and the bottom-right icon start Settings.
        assertEquals(Settings.class.getName(), shadowOf(flashlight).getNextStartedActivity().getComponent().getClassName());

        // Stopping the activity before Settings runs mirrors leaving the app. The later
        // restart().resume() makes it re-read the preference.
        controller.pause().stop();
        Settings settings = Robolectric.buildActivity(Settings.class, started).setup().get();
        CheckBoxPreference autoLed = (CheckBoxPreference) settings.findPreference("auto_led");
        // The checkbox starts checked, matching the default true in isAutoLedOn.
        assertTrue(autoLed.isChecked());
        autoLed.setChecked(false);
        assertFalse(Settings.isAutoLedOn(settings));

        controller.restart().resume();
        // With auto-LED off, LED mode comes back unlit and shows the flash-off drawable.
        assertEquals(21, Flashlight.getEffect(flashlight));
        assertFalse(flashlight.findViewById(R.id.btn_turnon).isSelected());
        assertEquals(R.drawable.bg_flash_off, drawable(flashlight));

        controller.pause().stop();
        autoLed.setChecked(true);
        controller.restart().resume();
        assertTrue(flashlight.findViewById(R.id.btn_turnon).isSelected());
        assertEquals(R.drawable.bg_flash_on, drawable(flashlight));

        // Back from an effect returns to LED mode 21 with the light off, even with auto-LED on.
        flashlight.selectEffect(8);
        pressBack(flashlight);
        assertEquals(21, Flashlight.getEffect(flashlight));
        assertFalse(flashlight.findViewById(R.id.btn_turnon).isSelected());
    }
}
