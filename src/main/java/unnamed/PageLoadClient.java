/*
 * WebViewClient that keeps a MobileAdBrowserActivity in step with page loads. At page start and
 * finish it changes the visibility of the view that MobileAdBrowserActivity.a returns, passes true
 * or false to the two-argument a, and then calls b or c. On a load error it only hides that view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class PageLoadClient extends WebViewClient
{
  private MobileAdBrowserActivity activity;

  private PageLoadClient(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is not used; it only sets this public constructor apart from the private
   * one.
   */
  public PageLoadClient(MobileAdBrowserActivity activity, byte ignored)
  {
    this(activity);
  }

  public final void onPageFinished(WebView webView, String url)
  {
    super.onPageFinished(webView, url);
    // The indicator is hidden when the page finishes.
    MobileAdBrowserActivity.a(this.activity).setVisibility(View.GONE);
    MobileAdBrowserActivity.a(this.activity, false);
    MobileAdBrowserActivity.c(this.activity);
  }

  public final void onPageStarted(WebView webView, String url, Bitmap favicon)
  {
    super.onPageStarted(webView, url, favicon);
    // The indicator is shown again at every page start.
    MobileAdBrowserActivity.a(this.activity).setVisibility(View.VISIBLE);
    MobileAdBrowserActivity.a(this.activity, true);
    MobileAdBrowserActivity.b(this.activity);
  }

  public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
  {
    // Unlike onPageFinished, this does not pass false to the two-argument a or call c.
    MobileAdBrowserActivity.a(this.activity).setVisibility(View.GONE);
    super.onReceivedError(webView, errorCode, description, failingUrl);
  }
}
