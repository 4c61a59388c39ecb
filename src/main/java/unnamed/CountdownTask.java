/*
 * Counts down on screen once a second by reposting itself to the Flashlight's handler. It reads
 * and writes the countdown only through Flashlight's static accessors.
 */
package unnamed;

import com.selrirel.android.flashlight.Flashlight;

public final class CountdownTask implements Runnable {
	final Flashlight flashlight;
	
    public CountdownTask(Flashlight flashlight) {
    	this.flashlight = flashlight;
    }

    @Override
    public final void run() {
    	// -1000 clears the text and stops reposting. Otherwise each second shows the value, then
    	// decrements: 3, 2, 1, 0 ends in hideOptions, leaving -1.
    	if (Flashlight.getCountdown(flashlight) == -1000) {
    		Flashlight.getCountdownText(flashlight).setText("");
    	} else {
    		Flashlight.getCountdownText(flashlight).setText(String.valueOf(Flashlight.getCountdown(flashlight)));
            if (Flashlight.getCountdown(flashlight) == 0) {
            	flashlight.hideOptions();
            } else {
            	Flashlight.getHandler(flashlight).postDelayed(this, 1000);
            }
            // The decrement comes after the repost is scheduled, but the next run starts a second
            // later, so it sees the lowered value.
            Flashlight.setCountdown(flashlight, Flashlight.getCountdown(flashlight) - 1);
    	}
    }
}
