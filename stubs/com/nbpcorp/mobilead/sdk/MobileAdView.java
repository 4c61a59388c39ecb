// Stand-in for the Korean ad SDK's banner view (ad service). There is no ad server: a started view
// reports a failed request to its listener, posted to the main thread. While it runs it keeps a
// ScreenReceiver registered, which passes screen off and on to the controller that d() returns.
package com.nbpcorp.mobilead.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import unnamed.MobileAdListener;
import unnamed.ScreenReceiver;

public class MobileAdView extends RelativeLayout {
    /** The result of a request that no ad server answered. */
    public static final int NO_AD = -1;

    private static final AdController controller = new AdController();
    private static MobileAdView current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScreenReceiver screenReceiver = new ScreenReceiver(this);
    private MobileAdListener listener;
    public boolean running;

    public MobileAdView(Context context) {
        super(context);
        current = this;
    }

    public void setChannelID(String channelId) {
    }

    public void setTest(boolean test) {
    }

    public void setListener(MobileAdListener listener) {
        this.listener = listener;
    }

    /** Starts the view made last: it registers its receiver and requests an ad. */
    public static void a() {
        final MobileAdView view = current;
        view.running = true;
        view.screenReceiver.register();
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (view.listener != null) {
                    view.listener.onAdResult(NO_AD);
                }
            }
        });
    }

    /** Stops the view made last; it requests no more ads. */
    public static void b() {
        current.running = false;
    }

    /** Destroys this view: it stops and unregisters its receiver. */
    public void c() {
        running = false;
        screenReceiver.unregister();
    }

    public static Context a(MobileAdView view) {
        return view.getContext();
    }

    public static AdController d() {
        return controller;
    }
}
