// Stand-in for the Korean ad SDK's ad controller (ad service): it only keeps whether it is paused.
package com.nbpcorp.mobilead.sdk;

public class AdController {
    public boolean paused;

    /** Resumes; the flag tells that the screen asked for it. */
    public void b(boolean byScreen) {
        paused = false;
    }

    /** Pauses; the flag tells that the screen asked for it. */
    public void c(boolean byScreen) {
        paused = true;
    }
}
