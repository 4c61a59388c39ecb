// Stand-in for the Korean ad SDK's in-app browser (ad service). It lays out a progress bar, the
// WebView a and a button bar, and wires the project's clients and listeners to them where the SDK
// does. The page to open comes in the intent extra EXTRA_URL.
package com.nbpcorp.mobilead.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import unnamed.CloseListener;
import unnamed.GoBackListener;
import unnamed.GoForwardListener;
import unnamed.PageLoadClient;
import unnamed.ProgressChromeClient;
import unnamed.ReloadOrStopListener;
import unnamed.ShowMenuListener;

public class MobileAdBrowserActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public WebView a;
    public AlertDialog b;
    private ProgressBar progress;
    private boolean loading;
    private Button backButton;
    private Button forwardButton;
    private Button reloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progress);
        a = new WebView(this);
        a.setWebViewClient(new PageLoadClient(this, (byte) 0));
        a.setWebChromeClient(new ProgressChromeClient(this, (byte) 0));
        layout.addView(a, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        backButton = addButton(bar, "Back", new GoBackListener(this));
        forwardButton = addButton(bar, "Forward", new GoForwardListener(this));
        reloadButton = addButton(bar, "Reload", new ReloadOrStopListener(this));
        addButton(bar, "Close", new CloseListener(this));
        addButton(bar, "More", new ShowMenuListener(this));
        layout.addView(bar);
        setContentView(layout);
        a.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private Button addButton(LinearLayout bar, String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    public static ProgressBar a(MobileAdBrowserActivity activity) {
        return activity.progress;
    }

    public static void a(MobileAdBrowserActivity activity, boolean loading) {
        activity.loading = loading;
    }

    /** A page started: the reload button stops it. */
    public static void b(MobileAdBrowserActivity activity) {
        activity.reloadButton.setText("Stop");
    }

    /** A page finished: the reload button reloads, and back and forward follow the history. */
    public static void c(MobileAdBrowserActivity activity) {
        activity.reloadButton.setText("Reload");
        activity.backButton.setEnabled(activity.a.canGoBack());
        activity.forwardButton.setEnabled(activity.a.canGoForward());
    }

    public static boolean d(MobileAdBrowserActivity activity) {
        return activity.loading;
    }

    /** The "more" menu's items, in the order MenuItemListener handles them. */
    public static CharSequence[] e(MobileAdBrowserActivity activity) {
        return new CharSequence[] { "URL 복사", "브라우저로 열기", "새로고침" };
    }
}
