package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class ProgressChromeClient extends WebChromeClient
{
  private MobileAdBrowserActivity activity;

  private ProgressChromeClient(MobileAdBrowserActivity paramMobileAdBrowserActivity)
  {
    this.activity = paramMobileAdBrowserActivity;
  }

  public ProgressChromeClient(MobileAdBrowserActivity paramMobileAdBrowserActivity, byte paramByte)
  {
    // The byte argument is ignored and only selects this public constructor.
    this(paramMobileAdBrowserActivity);
  }

  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // Progress updates are dropped while a(activity) returns null.
    if (MobileAdBrowserActivity.a(this.activity) != null)
      MobileAdBrowserActivity.a(this.activity).setProgress(paramInt);
  }
}
