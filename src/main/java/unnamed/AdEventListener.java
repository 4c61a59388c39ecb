/*
 * Handles events from the Google AdView owned by the Flashlight activity. A dismissed ad screen or
 * a NO_FILL failure starts a fresh load on the activity's current AdView and detaches this
 * listener from the ad that reported it. Any other failure calls updateLayout(3, 5) instead, and a
 * received ad restarts the countdown at 8 unless effect 20 or 21 is on.
 */
package unnamed;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.selrirel.android.flashlight.Flashlight;

public final class AdEventListener implements AdListener {
    final Flashlight flashlight;

    public AdEventListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    public final void onDismissScreen(Ad ad) {
        AdRequest mAdRequest = new AdRequest();
        // The activity's ad view may be of another type; only a Google AdView is reloaded, and
        // only then is the listener taken off the reporting ad.
        if (Flashlight.getAdView(flashlight) instanceof AdView) {
            ((AdView) Flashlight.getAdView(flashlight)).loadAd(mAdRequest);
            ad.setAdListener(null);
        }
    }

    public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        Log.e("flashlight", errorCode.name());
        // NO_FILL leads to a retry with a new request, while every other error code gives up on
        // ads and changes the layout.
        if (errorCode.equals(AdRequest.ErrorCode.NO_FILL)) {
            AdRequest mAdRequest = new AdRequest();
            if (Flashlight.getAdView(flashlight) instanceof AdView) {
                ((AdView) Flashlight.getAdView(flashlight)).loadAd(mAdRequest);
                ad.setAdListener(null);
            }
        } else {
            flashlight.updateLayout(3, 5);
        }
    }

    public final void onLeaveApplication(Ad ad) {
    }

    public final void onPresentScreen(Ad ad) {
    }

    public final void onReceiveAd(Ad ad) {
        // Outside effects 20 and 21 an arriving ad restarts the countdown at 8.
        if (Flashlight.getEffect(flashlight) != 21 && Flashlight.getEffect(flashlight) != 20) {
            flashlight.startCountdown(8);
        }
    }
}
