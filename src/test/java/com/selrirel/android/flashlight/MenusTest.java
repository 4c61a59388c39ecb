/*
 * Robolectric tests for the menu overlay and the dialogs it opens: the color and brightness
 * pickers, the effect and text dialogs, the about box and settings. They also cover the rating
 * prompt shown about a week after install. Pickers are driven by touching the picker view at a
 * share of its width, taps go straight to the activity's onTouchEvent, and the main looper is
 * idled so posted work lands. The rating test edits RATING_PREF directly to move the install and
 * rating times.
 */
package com.selrirel.android.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AboutDialog;
import unnamed.BowMenuDialog;
import unnamed.ColorPickerDialog;
import unnamed.EffectPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /** Touches the open picker's colour path at the given share of its width. */
    private static void pick(float share) {
        // Idling first lets the dialog lay out, so getWidth is nonzero when the touch point is
        // computed.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.colorpicker);
        float x = share * picker.getWidth();
        // y is fixed at 10, so only the horizontal share decides the color.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static void tap(Flashlight flashlight) {
        long t = SystemClock.uptimeMillis();
        flashlight.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        flashlight.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The 400 ms pause lets the overlay settle before the caller checks visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void colourPickerPaintsAndStoresThePickedColour() {
        Flashlight flashlight = Launch.app().get();
        flashlight.findViewById(R.id.btn_color).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
        // Two eighths along the path gives pure green. The pick is stored as the screen color and
        // painted as the switcher background.
        pick(2 / 8f);
        assertEquals(Color.GREEN, Flashlight.getScreenColor(flashlight));
        assertEquals(Color.GREEN, ((ColorDrawable) Flashlight.getTextSwitcher(flashlight).getBackground()).getColor());

        flashlight.selectEffect(5);
        shadowOf(flashlight).clickMenuItem(R.id.color);
        // Under effect 5 a pick recolors the shown text instead, here to blue at four eighths.
        pick(4 / 8f);
        assertEquals(Color.BLUE, Flashlight.getScreenColor(flashlight));
        assertEquals(Color.BLUE, ((TextView) Flashlight.getTextSwitcher(flashlight).getCurrentView()).getCurrentTextColor());
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(picker.isShowing());

        // onPause writes the color under KEY_COLOR in the activity's private preferences.
        flashlight.onPause();
        assertEquals(Color.BLUE, flashlight.getPreferences(0).getInt("KEY_COLOR", 0));
    }

    @Test
    public void brightnessPickerSetsTheWindowBrightnessFromTheGreysRed() {
        Flashlight flashlight = Launch.app().get();
        flashlight.findViewById(R.id.bottomleft).performClick();
        // The brightness path is split into sixths, and the brightness is the picked grey's red
        // over 255. For example, 2/6 gives red 128, which is 128/255.
        pick(2 / 6f);
        assertEquals(128 / 255f, flashlight.getWindow().getAttributes().screenBrightness, 0.001f);
        flashlight.findViewById(R.id.btn_brightness).performClick();
        // Near the dark end the value is raised to 0.1, and just below 5/6 it reaches 1.
        pick(0.05f);
        assertEquals(0.1f, flashlight.getWindow().getAttributes().screenBrightness, 0f);
        pick(5 / 6f - 0.01f);
        assertEquals(1f, flashlight.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void tapShowsTheOverlayAndTheCountdownHidesIt() {
        Flashlight flashlight = Launch.app().get();
        View menu = flashlight.findViewById(R.id.menu_btns);
        TextView countdown = flashlight.findViewById(R.id.countdown);
        tap(flashlight);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, flashlight.findViewById(R.id.ad_top).getVisibility());
        // The countdown starts at 5 after a tap and drops one per second. It reads 3 after two
        // seconds and 0 after five, when the menu hides and the state returns to 0.
        assertEquals("5", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", countdown.getText().toString());
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0, Flashlight.getMenuState(flashlight));

        tap(flashlight);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A tap while the menu shows hides it at once and sets state 2, not 0.
        tap(flashlight);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(2, Flashlight.getMenuState(flashlight));
    }

    @Test
    public void menuButtonsAndOptionsMenuOpenTheirScreens() {
        Flashlight flashlight = Launch.app().get();
        int[] buttons = { R.id.btn_color, R.id.btn_brightness, R.id.btn_effect, R.id.btn_text };
        Class<?>[] opened = { ColorPickerDialog.class, ColorPickerDialog.class, EffectPickerDialog.class, BowMenuDialog.class };
        for (int i = 0; i < buttons.length; i++) {
            flashlight.findViewById(buttons[i]).performClick();
            assertEquals(opened[i], ShadowDialog.getLatestDialog().getClass());
            // Dismissing each dialog lets getLatestDialog reflect the next button. Color and
            // brightness both open a ColorPickerDialog, and text opens a BowMenuDialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        shadowOf(flashlight).clickMenuItem(R.id.effect);
        assertEquals(EffectPickerDialog.class, ShadowDialog.getLatestDialog().getClass());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(flashlight).clickMenuItem(R.id.color);
        assertEquals(ColorPickerDialog.class, ShadowDialog.getLatestDialog().getClass());
        shadowOf(flashlight).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), shadowOf(flashlight).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutDialogShowsTheAppAndOpensTheCompanySite() {
        Flashlight flashlight = Launch.app().get();
        shadowOf(flashlight).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals(flashlight.getString(R.string.app_fullname), ((TextView) about.findViewById(R.id.app_name)).getText().toString());
        assertEquals(flashlight.getString(R.string.app_desc), ((TextView) about.findViewById(R.id.app_desc)).getText().toString());
        assertEquals("Version 1.0\n\n" + flashlight.getString(R.string.copyright) + "\n" + flashlight.getString(R.string.company_name),
                ((TextView) about.findViewById(R.id.text)).getText().toString());
        about.findViewById(R.id.button).performClick();
        Intent site = shadowOf(flashlight).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The company URL gets a from parameter naming this package.
        assertEquals(flashlight.getString(R.string.company_url) + "/?from=com.selrirel.android.flashlight", site.getDataString());
    }

    private static SharedPreferences installedDaysAgo(int days) {
        SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("RATING_PREF", 0);
        // Backdates INSTALL_TIME by whole days in the file the activity reads. At 86400000 ms per
        // day, 8 days is 691200000 ms.
        rating.edit().putLong("INSTALL_TIME", System.currentTimeMillis() - days * 86400000L).commit();
        return rating;
    }

    @Test
    public void ratingPromptAWeekAfterInstallAnswersYesNoOrLater() {
        Launch.app();
        SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("RATING_PREF", 0);
        // The first launch records INSTALL_TIME and shows no prompt; six days later there is still
        // none.
        assertTrue(rating.contains("INSTALL_TIME"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        installedDaysAgo(6);
        Launch.app();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        installedDaysAgo(8);
        Flashlight flashlight = Launch.app().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Yes stores 1 and opens this package's market page.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rating.getLong("RATING_TIME", 0));
        assertEquals("market://details?id=com.selrirel.android.flashlight", shadowOf(flashlight).getNextStartedActivity().getDataString());

        // Removing RATING_TIME lets the next launch ask again.
        rating.edit().remove("RATING_TIME").commit();
        Launch.app();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rating.getLong("RATING_TIME", 0));

        rating.edit().remove("RATING_TIME").commit();
        Launch.app();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel stores a future time instead of 1.
        assertTrue(rating.getLong("RATING_TIME", 0) > System.currentTimeMillis());
        // Clearing the dialog record makes the null check prove that this launch showed no prompt.
        ShadowAlertDialog.reset();
        Launch.app();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
