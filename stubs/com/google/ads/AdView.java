// Stand-in for the AdMob banner view (ad service). There is no ad server: each loadAd is answered
// later, posted to the main thread and never inside the call, with no ad (NO_FILL). Holding no ad,
// the banner takes no room, as an empty one does.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    public int requests;

    /**
     * Size and ad unit ID are ignored here; the SDK's banner sizes itself by them and requests ads
     * for that unit.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Destroys this banner: an answer still on its way is heard by no listener. */
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        requests++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the answer arrives: one removed meanwhile hears nothing.
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }
}
