/*
 * Forwards WebView load progress, from 0 to 100, to the view that MobileAdBrowserActivity.a
 * returns by calling setProgress on it.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class ProgressChromeClient extends WebChromeClient
{
  private MobileAdBrowserActivity activity;

  private ProgressChromeClient(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public ProgressChromeClient(MobileAdBrowserActivity activity, byte ignored)
  {
    this(activity);
  }

  public final void onProgressChanged(WebView webView, int newProgress)
  {
    // Progress events that arrive while a returns null are dropped.
    if (MobileAdBrowserActivity.a(this.activity) != null)
      MobileAdBrowserActivity.a(this.activity).setProgress(newProgress);
  }
}
