// Stand-in for the Korean ad SDK's ad web view (ad service). It wires the project's clients, runs
// ImpressionTask once and RefreshTask on a timer, and carries out what they ask for. There is no ad
// server, so the ad's click type is given when the view is made, and the periods are short.
package com.nbpcorp.mobilead.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.net.URI;
import java.util.Timer;

import unnamed.ClickType;
import unnamed.ImpressionTask;
import unnamed.PromptChromeClient;
import unnamed.PromptState;
import unnamed.RefreshTask;
import unnamed.UrlOverrideClient;

public class k extends WebView {
    private static final long IMPRESSION_DELAY = 200L;
    private static final long REFRESH_PERIOD = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Timer timer = new Timer(true);
    private final ClickType clickType;
    private final UrlOverrideClient urlOverrideClient = new UrlOverrideClient(this, (byte) 0);
    public volatile int impressions;
    public volatile int refreshes;

    public k(Context context, Integer clickTypeId) {
        super(context);
        clickType = ClickType.fromId(clickTypeId);
        setWebViewClient(urlOverrideClient);
        setWebChromeClient(new PromptChromeClient(this));
        timer.schedule(new ImpressionTask(this), IMPRESSION_DELAY);
        timer.schedule(new RefreshTask(this), REFRESH_PERIOD, REFRESH_PERIOD);
    }

    @Override
    public void destroy() {
        timer.cancel();
        super.destroy();
    }

    public static ClickType a(k view) {
        return view.clickType;
    }

    /** Opens the URL in the ad browser. */
    public static void a(k view, String url) {
        Intent intent = new Intent(view.getContext(), MobileAdBrowserActivity.class);
        intent.putExtra(MobileAdBrowserActivity.EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /** Hands the URL to whichever app views it. */
    public static void b(k view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /** Opens the dialer on the tel: URL. */
    public static void c(k view, String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /** A market: URL goes to the market app. */
    public static void d(k view, String url) {
        b(view, url);
    }

    /** The app's own URL launches the app. */
    public static void e(k view, String url) {
        b(view, url);
    }

    /** Called as a page prompt arrives. */
    public static void c() {
        Log.d("NBPMOBILEAD", "prompt");
    }

    /** A refresh prompt loads its URI; a click prompt is routed like a clicked link. */
    public static void a(k view, PromptState state, URI uri) {
        if (state == PromptState.REFRESH) {
            view.loadUrl(uri.toString());
        } else if (state == PromptState.CLICK) {
            view.urlOverrideClient.shouldOverrideUrlLoading(view, uri.toString());
        }
    }

    /** Refresh, from the timer's thread: the ad page reloads on the main thread. */
    public static void b(final k view) {
        view.refreshes++;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.reload();
            }
        });
    }

    /** Impression, from the timer's thread: with no ad server it is only counted and logged. */
    public static void c(k view) {
        view.impressions++;
        Log.d("NBPMOBILEAD", "impression");
    }
}
