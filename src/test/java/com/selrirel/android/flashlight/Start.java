/*
 * Reads the effect number, the power button's selected state, the screen colour and the LED
 * button's visibility from a freshly launched main screen.
 */
package com.selrirel.android.flashlight;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It launches the app under Robolectric and prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Flashlight flashlight = Launch.app().get();
        boolean lightOn = flashlight.findViewById(R.id.btn_turnon).isSelected();
        // Integer.toHexString keeps the alpha byte, so opaque white prints FFFFFFFF. Any
        // visibility but VISIBLE, INVISIBLE included, reads as not offered.
        System.out.println("Main screen: effect " + Flashlight.getEffect(flashlight) + ", light " + (lightOn ? "on" : "off")
                + ", colour #" + Integer.toHexString(Flashlight.getScreenColor(flashlight)).toUpperCase()
                + ", LED mode " + (flashlight.findViewById(R.id.btn_flash).getVisibility() == View.VISIBLE ? "offered" : "not offered"));
    }
}
