package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class PageLoadClient extends WebViewClient
{
  private MobileAdBrowserActivity activity;

  private PageLoadClient(MobileAdBrowserActivity paramMobileAdBrowserActivity)
  {
    this.activity = paramMobileAdBrowserActivity;
  }

  public PageLoadClient(MobileAdBrowserActivity paramMobileAdBrowserActivity, byte paramByte)
  {
    // The byte argument is ignored and only selects this public constructor.
    this(paramMobileAdBrowserActivity);
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // 8 is View.GONE, so the indicator is hidden when the page finishes.
    MobileAdBrowserActivity.a(this.activity).setVisibility(8);
    MobileAdBrowserActivity.a(this.activity, false);
    MobileAdBrowserActivity.c(this.activity);
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // 0 is View.VISIBLE, so the indicator is shown again at every page start.
    MobileAdBrowserActivity.a(this.activity).setVisibility(0);
    MobileAdBrowserActivity.a(this.activity, true);
    MobileAdBrowserActivity.b(this.activity);
  }

  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    // Unlike onPageFinished, this hides the indicator without touching the flag or calling
    // c(activity).
    MobileAdBrowserActivity.a(this.activity).setVisibility(8);
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }
}
