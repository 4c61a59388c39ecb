/*
 * Handles the load result of the first ad SDK. A result of 0 counts as success and restarts the
 * countdown at 8 unless effect 20 or 21 is on. Any other value is logged and replaced by a new
 * Google AdView, sized by orientation, wired to the activity's adListener and already loading.
 * That view is then moved into whichever of the top or bottom ad layouts is visible.
 */
package unnamed;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nbpcorp.mobilead.sdk.MobileAdView;
import com.selrirel.android.flashlight.Flashlight;

public final class AdLoadListener implements MobileAdListener {
    final Flashlight flashlight;

    public AdLoadListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 네이버 광고 결과 핸들러다. 실패하면 구글 광고를 대신 불러온다.
     *
     * @param result 애드 결과값
     */
    @Override
    public final void onAdResult(int result) {
        if (result != 0) {
            Log.e("Flashlight", "NAVER " + result);
            AdView mAdView;
            // Landscape gets the fixed BANNER size, and every other orientation gets SMART_BANNER,
            // which spans the screen width.
            if (flashlight.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mAdView = new AdView(flashlight, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
            } else {
                mAdView = new AdView(flashlight, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
            }
            mAdView.setAdListener(flashlight.adListener);
            mAdView.loadAd(Flashlight.createAdRequest());
            // Stored in the activity so that AdEventListener's later reloads act on this new view.
            Flashlight.setAdView(flashlight, mAdView);
            // The top layout is checked first; if neither layout is visible, the view is kept but
            // not placed.
            if (Flashlight.getTopAdLayout(flashlight).getVisibility() == View.VISIBLE) {
                Flashlight.moveAdToTop(flashlight);
            } else if (Flashlight.getBottomAdLayout(flashlight).getVisibility() == View.VISIBLE) {
                Flashlight.moveAdToBottom(flashlight);
            }
            MobileAdView.b();
        } else if (Flashlight.getEffect(flashlight) != 21 && Flashlight.getEffect(flashlight) != 20) {
            flashlight.startCountdown(8);
        }
    }
}
