// Stand-in for the StartApp SDK (ad service): plain bodies, no ads are shown.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
