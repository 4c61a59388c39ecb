/*
 * Exercises the ad SDK under Robolectric: the in-app ad browser's toolbar, progress bar and menu;
 * how views built with different click-type numbers route clicked URLs and answer JavaScript
 * prompts; strict parsing in ClickType and PromptState; and the ScreenReceiver that pauses and
 * resumes ads with the screen. Helpers find toolbar buttons by label, turn the intent a click
 * starts into a comparable string, and count registered ScreenReceivers, so the tests assert on
 * plain strings and numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;
import com.nbpcorp.mobilead.sdk.MobileAdView;
import com.nbpcorp.mobilead.sdk.k;
import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Takes the third child (index 2) of browser.a's parent as the button bar and matches labels
     * exactly. Every child is cast to Button, so any other kind of view there throws
     * ClassCastException.
     */
    private static Button button(MobileAdBrowserActivity browser, String label) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) browser.a.getParent()).getChildAt(2);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(label)) {
                return (Button) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void adBrowserNavigatesReloadsOrStopsAndOffersItsMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileAdBrowserActivity.class);
        intent.putExtra(MobileAdBrowserActivity.EXTRA_URL, "http://ad.example/first");
        MobileAdBrowserActivity browser = Robolectric.buildActivity(MobileAdBrowserActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(browser.a);
        assertEquals("http://ad.example/first", web.getLastLoadedUrl());

        // The host keeps the history of the pages loaded.
        web.pushEntryToHistory("http://ad.example/first");
        // The counts show that Back and Forward call the view only when its history allows the
        // move: nothing with one entry, still no Forward with two, and one of each once a step
        // back has left a page ahead.
        button(browser, "Back").performClick();
        assertEquals(0, web.getGoBackInvocations());
        web.pushEntryToHistory("http://ad.example/second");
        button(browser, "Forward").performClick();
        assertEquals(0, web.getGoForwardInvocations());
        button(browser, "Back").performClick();
        assertEquals(1, web.getGoBackInvocations());
        button(browser, "Forward").performClick();
        assertEquals(1, web.getGoForwardInvocations());

        ProgressBar progress = MobileAdBrowserActivity.a(browser);
        // The test plays the host's page events by calling the clients the activity installed: a
        // page start shows the bar, and a progress report of 40 sets it to 40.
        web.getWebViewClient().onPageStarted(browser.a, "http://ad.example/second", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(browser.a, 40);
        assertEquals(40, progress.getProgress());
        // Stop leaves the reload count at 0, so stopping never reloads. Reload, looked up after
        // the finish event has hidden the bar, raises it to 1.
        button(browser, "Stop").performClick();
        assertEquals(0, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(browser.a, "http://ad.example/second");
        assertEquals(View.GONE, progress.getVisibility());
        button(browser, "Reload").performClick();
        assertEquals(1, web.getReloadInvocations());

        // Each More click opens a new dialog, which getLatestAlertDialog returns. Its three items
        // copy getOriginalUrl to the clipboard, send it out as ACTION_VIEW, and reload, taking the
        // count from 1 to 2.
        button(browser, "More").performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, menu.getItems().length);
        menu.clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(browser.a.getOriginalUrl(), clipboard.getText().toString());
        button(browser, "More").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(browser.a.getOriginalUrl(), outside.getDataString());
        button(browser, "More").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, web.getReloadInvocations());

        button(browser, "Close").performClick();
        assertTrue(browser.isFinishing());
    }

    /** The URL the view's click leads to, and the action that opens it. */
    private static String clicked(Activity activity, k view, String url) {
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent.getComponent() != null) {
            return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(MobileAdBrowserActivity.EXTRA_URL);
        }
        return intent.getAction() + " " + intent.getDataString();
    }

    /**
     * The message carries the state and the default value carries the URI. The handler must return
     * true and confirm, so even rejected states and bad URIs get an answer.
     */
    private static JsPromptResult prompt(k view, String state, String uri) {
        final JsPromptResult result = new JsPromptResult(r -> { });
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        assertTrue(client.onJsPrompt(view, "http://ad.example/", state, uri, result));
        assertTrue(result.getResult());
        return result;
    }

    @Test
    public void adWebViewRoutesClicksByTypeTakesPromptsAndRunsItsTimer() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String browser = MobileAdBrowserActivity.class.getName();
        // The expected strings show the number's effect: 1 sends http pages to the in-app browser
        // but https out as ACTION_VIEW, 2 dials tel: numbers, 5 opens market links and pages
        // outside, and 6 (LAUNCH_ANDROID_APP in ClickType) and 3 open their URLs as ACTION_VIEW.
        k web = new k(activity, 1);
        assertEquals(browser + " http://ad.example/land", clicked(activity, web, "http://ad.example/land"));
        assertEquals(browser + " http://ad.example/other", clicked(activity, web, "http://ad.example/other"));
        assertEquals("android.intent.action.VIEW https://ad.example/secure", clicked(activity, web, "https://ad.example/secure"));
        k call = new k(activity, 2);
        assertEquals("android.intent.action.DIAL tel:0212345678", clicked(activity, call, "tel:0212345678"));
        assertEquals("android.intent.action.DIAL tel:15881234", clicked(activity, call, "tel:15881234"));
        assertEquals("android.intent.action.VIEW http://ad.example/call", clicked(activity, call, "http://ad.example/call"));
        k market = new k(activity, 5);
        assertEquals("android.intent.action.VIEW market://details?id=a.b", clicked(activity, market, "market://details?id=a.b"));
        assertEquals("android.intent.action.VIEW http://ad.example/app", clicked(activity, market, "http://ad.example/app"));
        assertEquals("android.intent.action.VIEW adapp://open", clicked(activity, new k(activity, 6), "adapp://open"));
        assertEquals("android.intent.action.VIEW itms://app", clicked(activity, new k(activity, 3), "itms://app"));

        // "refresh" loads the URI into the view. "click" and "check" are accepted, and a click
        // afterwards still goes to the in-app browser.
        prompt(web, "refresh", "http://ad.example/next");
        assertEquals("http://ad.example/next", shadowOf(web).getLastLoadedUrl());
        prompt(web, "click", "http://ad.example/clicked");
        assertEquals(browser + " http://ad.example/clicked", clicked(activity, web, "http://ad.example/clicked"));
        prompt(web, "check", "http://ad.example/check");
        // States match case-sensitively, so "REFRESH" is logged under NBPMOBILEAD. A refresh whose
        // URI contains a space loads nothing, leaving the first refresh's URL as the last loaded.
        prompt(web, "REFRESH", "http://ad.example/ignored");
        prompt(web, "refresh", "http://bad uri");
        assertEquals("http://ad.example/next", shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("NBPMOBILEAD").toString().contains("PROMPT_STATE id is not valid:REFRESH"));

        // The real sleep lets the view's timer fire. Idling the main looper after destroy runs
        // what was posted there. After that, one impression has been counted, and each counted
        // refresh matches one reload.
        Thread.sleep(800);
        web.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.impressions);
        assertTrue(web.refreshes >= 1);
        assertEquals(web.refreshes, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void clickTypesAndPromptStatesRejectUnknownValues() {
        // fromId accepts 6 but rejects 7 and 0. fromValue rejects "Click" and null. A value that
        // is wrongly accepted throws AssertionError, which the IllegalArgumentException catch lets
        // through to fail the test.
        assertEquals(ClickType.LAUNCH_ANDROID_APP, ClickType.fromId(6));
        assertEquals(PromptState.CLICK, PromptState.fromValue("click"));
        for (Runnable bad : new Runnable[] { () -> ClickType.fromId(7), () -> ClickType.fromId(0), () -> PromptState.fromValue("Click"),
                () -> PromptState.fromValue(null) }) {
            try {
                bad.run();
                throw new AssertionError("accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    @Config(qualifiers = "ko-port")
    public void screenReceiverPausesAndResumesTheAdWhileTheKoreanAdViewRuns() {
        ActivityController<Flashlight> controller = Launch.app();
        MobileAdView koreanAd = controller.get().mobileAdView;
        Context application = RuntimeEnvironment.getApplication();
        assertEquals(1, receivers());
        // The host's part: the window manager shows the activity's window.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, koreanAd.getWindowVisibility());

        // Screen off sets the paused flag and screen on clears it. Off followed by
        // ACTION_USER_PRESENT also ends unpaused.
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileAdView.d().paused);
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MobileAdView.d().paused);
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        application.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MobileAdView.d().paused);

        // A rotation makes a new ad view; the one it replaces lets its receiver go.
        controller.configurationChange();
        // Still one receiver after the rotation, so the replaced view unregistered its own.
        // Destroying the activity brings the count to 0.
        assertEquals(1, receivers());
        controller.pause().stop().destroy();
        assertEquals(0, receivers());
        koreanAd.c();
    }

    private static int receivers() {
        int count = 0;
        for (Object receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Every registered entry is cast to ShadowApplication.Wrapper. Only ScreenReceivers
            // are counted, so other receivers the app registers do not change the result.
            if (((org.robolectric.shadows.ShadowApplication.Wrapper) receiver).getBroadcastReceiver() instanceof ScreenReceiver) {
                count++;
            }
        }
        return count;
    }
}
