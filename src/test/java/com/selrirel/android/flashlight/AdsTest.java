/*
 * Robolectric tests for banner placement and the ad callbacks of the Flashlight activity. Each
 * test starts the app through Launch, then drives it with synthetic taps, clicks and main-looper
 * time. It then checks which container holds the banner view, the bottom placeholder height, the
 * menu state and the overlay countdown text. Callbacks are invoked directly on the activity's
 * listener fields to simulate ad results.
 */
package com.selrirel.android.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nbpcorp.mobilead.sdk.MobileAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Returns the overlay countdown text after running work that is already due.
     */
    private static String countdown(Flashlight flashlight) {
        // Frames wait for the clock, so the running fade of the option button does not move it on.
        ShadowChoreographer.setPaused(true);
        // A 20 ms step runs work already posted but stays well short of the next one-second
        // countdown step, so the number is read as it was just set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) flashlight.findViewById(R.id.countdown)).getText().toString();
    }

    @Test
    public void bannerFollowsTheMenuAndTheProgressViewsHide() {
        Flashlight flashlight = Launch.app().get();
        View banner = Flashlight.getAdView(flashlight);
        // A fresh launch puts the banner in the bottom slot and gives the bottom placeholder a
        // height of 50.
        assertTrue(banner instanceof AdView);
        assertSame(flashlight.findViewById(R.id.ad_bottom), banner.getParent());
        assertEquals(50, flashlight.findViewById(R.id.bottom_ad_place).getLayoutParams().height);
        // Startup also writes at least one log entry under the UpdateManager tag; only its
        // presence is checked.
        assertFalse(ShadowLog.getLogsForTag("UpdateManager").isEmpty());

        // A down and up at the same point 50 ms apart count as a tap. The tap moves the banner
        // into the top slot and collapses the bottom placeholder to height 0.
        long t = SystemClock.uptimeMillis();
        flashlight.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        flashlight.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertSame(flashlight.findViewById(R.id.ad_top), banner.getParent());
        assertEquals(0, flashlight.findViewById(R.id.bottom_ad_place).getLayoutParams().height);

        // While the effect picker dialog is open, it takes the banner into its own ad container.
        flashlight.findViewById(R.id.btn_effect).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertSame(picker.findViewById(R.id.ad), banner.getParent());

        // After five seconds both progress indicators are invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, flashlight.findViewById(R.id.ad_progress1).getVisibility());
        assertEquals(View.INVISIBLE, flashlight.findViewById(R.id.ad_progress2).getVisibility());
    }

    @Test
    public void anEmptyBannerLeavesRoomForTheMenuButtonsAndThePickersIcons() {
        // Checks layout rather than ad content. After a tap, the color button must have a height
        // and end inside the root view, and the effect picker grid must be measured and filled.
        Flashlight flashlight = Launch.app().get();
        long t = SystemClock.uptimeMillis();
        flashlight.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        flashlight.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View color = flashlight.findViewById(R.id.btn_color);
        View root = color.getRootView();
        int[] at = new int[2];
        color.getLocationInWindow(at);
        assertTrue(color.getHeight() > 0);
        // at[1] is the button's top in window coordinates, so its bottom edge must not pass the
        // root's height.
        assertTrue(at[1] + color.getHeight() <= root.getHeight());

        flashlight.findViewById(R.id.btn_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.turtleplayer.R.id.grid);
        assertTrue(grid.getHeight() > 0);
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void noFillIsAskedOnceMoreOtherErrorsShowTheOverlayAndAnAdRestartsTheCountdown() {
        Flashlight flashlight = Launch.app().get();
        AdView banner = (AdView) Flashlight.getAdView(flashlight);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // requests counts the banner's load calls. A value of 2 after one second is the first
        // request plus the single repeat after no fill that the test name describes.
        assertEquals(2, banner.requests);

        // A network error is not retried. It sets menu state 3 and starts the overlay countdown at
        // 5.
        flashlight.adListener.onFailedToReceiveAd(banner, AdRequest.ErrorCode.NETWORK_ERROR);
        assertEquals(3, Flashlight.getMenuState(flashlight));
        assertEquals("5", countdown(flashlight));

        // A received ad restarts the countdown from a value that follows the selected effect: 5 at
        // launch, and 8 once effect 8 is selected.
        flashlight.adListener.onReceiveAd(banner);
        assertEquals("5", countdown(flashlight));
        flashlight.selectEffect(8);
        flashlight.adListener.onReceiveAd(banner);
        assertEquals("8", countdown(flashlight));
    }

    @Test
    @Config(qualifiers = "ko-port")
    public void koreanAdViewFallsBackToAnAdMobBanner() {
        Flashlight flashlight = Launch.app().get();
        MobileAdView koreanAd = flashlight.mobileAdView;
        // running is false, so the Korean ad view is inactive and the bottom slot holds the
        // com.google.ads banner instead.
        assertFalse(koreanAd.running);
        View banner = Flashlight.getAdView(flashlight);
        assertTrue(banner instanceof AdView);
        assertSame(flashlight.findViewById(R.id.ad_bottom), banner.getParent());

        flashlight.selectEffect(8);
        // Result 0 means an ad was shown. As with the other listener, it restarts the countdown
        // from the selected effect, here 8.
        flashlight.mobileAdListener.onAdResult(0);
        assertEquals("8", countdown(flashlight));
    }
}
