/*
 * Robolectric tests for the Flashlight's light effects and the dialogs that feed them text. Each
 * test launches the app and selects effects, either directly or through the picker. It then
 * advances the main looper by fixed steps while frames are paused, and samples whatever the
 * running effect animates: backgrounds, text color or content, image matrix, scroll or scale. The
 * shown helper maps every effect number to its observable, so a frozen screen can be told from a
 * ticking one. The text dialogs are checked for live edits, size-step limits and the ways they
 * close.
 */
package com.selrirel.android.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealViewAnimator.class)
public class EffectsTest {
    /** Frames wait for the clock, so running view animations do not move it on. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs every main-looper task that falls due within the span, moving the fake clock by exactly
     * that amount.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Expects a plain ColorDrawable background; any other drawable throws ClassCastException and
     * fails the test.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The switcher shows one child at a time, and the text effects act on that child.
     */
    private static TextView shownText(Flashlight flashlight) {
        return (TextView) Flashlight.getTextSwitcher(flashlight).getCurrentView();
    }

    /** What each effect changes as it ticks. */
    private static String shown(Flashlight flashlight, int effect) {
        // Effects 1 and 6 are read from the switcher background, 2 and 3 from the two side panels
        // joined as left/right, 5 from text color, and 7 from the text itself. Effects 8 and 11
        // are read from the image matrix plus background, 9 from horizontal scroll, and 10 from
        // the scale value.
        switch (effect) {
            case 1:
            case 6:
                return Integer.toHexString(background(Flashlight.getTextSwitcher(flashlight)));
            case 2:
            case 3:
                return background(Flashlight.getLeftPanel(flashlight)) + "/" + background(Flashlight.getRightPanel(flashlight));
            case 5:
                return Integer.toHexString(shownText(flashlight).getCurrentTextColor());
            case 7:
                return shownText(flashlight).getText().toString();
            case 8:
            case 11:
                return Flashlight.getImageView(flashlight).getImageMatrix().toShortString()
                        + Integer.toHexString(background(Flashlight.getTextSwitcher(flashlight)));
            case 9:
                return "" + shownText(flashlight).getScrollX();
            case 10:
                return "" + Flashlight.getAnimScale(flashlight);
            default:
                // Any other effect, such as 12 or 13, is judged by the offsetY array, compared by
                // content through its string form.
                return Arrays.toString(flashlight.offsetY);
        }
    }

    @Test
    public void pickerListsTheEffectsAndStartsThePickedOne() {
        Flashlight flashlight = Launch.app().get();
        flashlight.findViewById(R.id.btn_effect).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        GridView grid = picker.findViewById(R.id.grid);
        List<Object> effects = new ArrayList<Object>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            effects.add(((Map<?, ?>) grid.getAdapter().getItem(i)).get("effect"));
        }
        // The grid lists effects in display order rather than numeric order, 15 in all, with 21
        // first and 20 second.
        assertEquals(Arrays.<Object>asList(21, 20, 1, 3, 2, 4, 5, 9, 7, 12, 13, 10, 6, 8, 11), effects);

        // Clicking the position of effect 8 in that list starts it and closes the picker; the
        // clicked view may be null here.
        grid.performItemClick(null, effects.indexOf(8), 0);
        assertEquals(8, Flashlight.getEffect(flashlight));
        assertFalse(picker.isShowing());

        // The options-menu item reopens the same dialog instance, so the old reference shows
        // again.
        shadowOf(flashlight).clickMenuItem(R.id.effect);
        assertTrue(picker.isShowing());
        // Back, or a click on the dialog's outer layout, closes it without changing the running
        // effect.
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(picker.isShowing());
        flashlight.findViewById(R.id.btn_effect).performClick();
        picker.findViewById(R.id.layout).performClick();
        assertFalse(picker.isShowing());
        assertEquals(8, Flashlight.getEffect(flashlight));
    }

    @Test
    public void everyEffectTicksAndChangesWhatShows() {
        // The siren effect in the loop needs the media shadow to know the sound's data source
        // before launch.
        Launch.sirenSoundPlays();
        Flashlight flashlight = Launch.app().get();
        // Green differs from both black and transparent, so effects that swap colors produce
        // distinct samples.
        flashlight.setColor(0xFF00FF00);
        for (int effect : new int[] { 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13 }) {
            flashlight.selectEffect(effect);
            Set<String> seen = new HashSet<String>();
            // Eight samples 700 ms apart span 4.9 s between the first and the last. At least two
            // distinct values must appear, and the effect must still be the one selected.
            for (int tick = 0; tick < 8; tick++) {
                seen.add(shown(flashlight, effect));
                idle(700);
            }
            assertTrue("effect " + effect + " shows " + seen, seen.size() > 1);
            assertEquals(effect, Flashlight.getEffect(flashlight));
        }
    }

    @Test
    public void speedBarSetsEachTicksDelayAndStepFromTheTables() {
        Flashlight flashlight = Launch.app().get();
        flashlight.setColor(0xFF00FF00);
        flashlight.selectEffect(3);
        // Effect 3 starts at fade level 15.
        assertEquals(15, Flashlight.getFadeLevel(flashlight));
        ((SeekBar) flashlight.findViewById(R.id.speedControl)).setProgress(14);
        idle(30);
        // Speed 14 raises the level by 70 within 30 ms. The result, 85, becomes the panel colour's
        // alpha, giving argb(85, 0, 255, 0).
        assertEquals(15 + 70, Flashlight.getFadeLevel(flashlight));
        assertEquals(Color.argb(85, 0, 255, 0), background(Flashlight.getLeftPanel(flashlight)));

        // Strobe at speed 14: a tick every 60 ms (a frame may hold one back), lit one tick in three.
        flashlight.selectEffect(1);
        // Trace for the strobe: it starts dark at step 0, reaches step 1 after 50 ms, and reaches
        // step 2 at 80 ms while still dark. By 160 ms it wraps to step 0 and is lit green.
        assertEquals(0, background(Flashlight.getTextSwitcher(flashlight)));
        idle(50);
        assertEquals(1, Flashlight.getAnimStep(flashlight));
        idle(30);
        assertEquals(2, Flashlight.getAnimStep(flashlight));
        assertEquals(0, background(Flashlight.getTextSwitcher(flashlight)));
        idle(80);
        assertEquals(0, Flashlight.getAnimStep(flashlight));
        assertEquals(0xFF00FF00, background(Flashlight.getTextSwitcher(flashlight)));

        // Scrolling at speed 0: one dp every 140 ms once the text is measured.
        ((SeekBar) flashlight.findViewById(R.id.speedControl)).setProgress(0);
        flashlight.selectEffect(9);
        // 300 ms lets the text be measured and scrolling begin before counting starts.
        idle(300);
        int scroll = shownText(flashlight).getScrollX();
        int ticks = 0;
        // 140 polls of 10 ms cover 1400 ms. At one step per 140 ms that is about 10 changes,
        // asserted with a tolerance of 1.
        for (int i = 0; i < 140; i++) {
            idle(10);
            int now = shownText(flashlight).getScrollX();
            if (now != scroll) {
                ticks++;
                // A text scrolled past its width comes back from the other side.
                assertTrue(now == scroll + 1 || now < scroll);
                scroll = now;
            }
        }
        assertEquals(10, ticks, 1);
    }

    @Test
    public void sirenLoopsItsSoundAndTheSwitchMutesIt() {
        Launch.sirenSoundPlays();
        Flashlight flashlight = Launch.app().get();
        flashlight.selectEffect(2);
        MediaPlayer player = ReflectionHelpers.getField(flashlight, "sirenPlayer");
        ShadowMediaPlayer sound = shadowOf(player);
        // Selecting effect 2 starts the siren player looping, muted at volume 0 while the switch
        // is off.
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0f, sound.getLeftVolume(), 0f);

        ToggleButton toggle = flashlight.findViewById(R.id.toggleSiren);
        assertEquals(View.VISIBLE, flashlight.findViewById(R.id.sirenContainer).getVisibility());
        // The first click unmutes the siren to volume 1, and the second mutes it back to 0.
        toggle.performClick();
        assertEquals(1f, sound.getLeftVolume(), 0f);
        toggle.performClick();
        assertEquals(0f, sound.getRightVolume(), 0f);
    }

    @Test
    public void textDialogEditsTheShownTextLive() {
        Flashlight flashlight = Launch.app().get();
        String help = flashlight.getString(R.string.help);
        // Effects 4, 9 and 5 all begin by showing the help string.
        for (int effect : new int[] { 4, 9, 5 }) {
            flashlight.selectEffect(effect);
            assertEquals(help, shownText(flashlight).getText().toString());
        }
        flashlight.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("HI");
        assertEquals("HI", shownText(flashlight).getText().toString());
        assertEquals(240f, shownText(flashlight).getTextSize(), 0f);

        // 17 clicks on plus stop at step 15 and 32 clicks on minus stop at -15, so the step is
        // clamped to ±15. Each step moves the size by 12, giving 240 + 180 = 420 and 240 - 180 =
        // 60.
        for (int i = 0; i < 17; i++) {
            dialog.findViewById(R.id.plus).performClick();
        }
        assertEquals(15, flashlight.textSizeStep);
        assertEquals(240f + 12 * 15, shownText(flashlight).getTextSize(), 0f);
        for (int i = 0; i < 32; i++) {
            dialog.findViewById(R.id.minus).performClick();
        }
        assertEquals(-15, flashlight.textSizeStep);
        assertEquals(240f - 12 * 15, shownText(flashlight).getTextSize(), 0f);

        // The help button restores both the help text and the yellow text color.
        dialog.findViewById(R.id.helpbutton).performClick();
        assertEquals(help, shownText(flashlight).getText().toString());
        assertEquals(Color.YELLOW, shownText(flashlight).getCurrentTextColor());

        // OK closes the dialog and leaves menu state 2. Reopening shows the same dialog, and a
        // down event at 0,0 closes it as an outside touch would.
        dialog.findViewById(R.id.okbutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Flashlight.getMenuState(flashlight));
        flashlight.findViewById(R.id.btn_text).performClick();
        assertTrue(dialog.isShowing());
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fourFieldDialogEditsTheTextsThatEffect7ShowsInTurn() {
        Flashlight flashlight = Launch.app().get();
        // Under effect 7 the text button opens a four-field dialog, and each field writes through
        // to its slot of getTexts immediately.
        flashlight.selectEffect(7);
        flashlight.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = { R.id.edittext1, R.id.edittext2, R.id.edittext3, R.id.edittext4 };
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText("T" + (i + 1));
        }
        assertEquals(Arrays.asList("T1", "T2", "T3", "T4"), Arrays.asList(Flashlight.getTexts(flashlight)));
        dialog.findViewById(R.id.okbutton).performClick();
        assertFalse(dialog.isShowing());

        List<String> shown = new ArrayList<String>();
        for (int tick = 0; tick < 4; tick++) {
            // Each sample comes 2.8 s after the last. The shown text advances one slot per sample,
            // starting at the third and wrapping from T4 back to T1.
            idle(700 * 4);
            shown.add(shownText(flashlight).getText().toString());
        }
        assertEquals(Arrays.asList("T3", "T4", "T1", "T2"), shown);
    }
}
