/*
 * WebViewClient that takes every link load away from the WebView and sends the URL to one of the
 * static k helpers. The helper is chosen by the ClickType that k.a returns for the stored k.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nbpcorp.mobilead.sdk.k;

public final class UrlOverrideClient extends WebViewClient
{
  private k view;

  private UrlOverrideClient(k view)
  {
    this.view = view;
  }

  public UrlOverrideClient(k view, byte ignored)
  {
    this(view);
  }

  public final boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    // WEB needs an http: URL, CALL tel: and DOWNLOAD_ANDROID_APP market:. A mismatch or any other
    // type goes to k.b, while LAUNCH_ANDROID_APP passes any URL to k.e. For example, an https:
    // link under WEB fails the http: check and goes to k.b.
    switch (k.a(this.view))
    {
    case WEB:
      if (url.startsWith("http:"))
      {
        k.a(this.view, url);
        break;
      }
      k.b(this.view, url);
      break;
    case CALL:
      if (url.startsWith("tel:"))
      {
        k.c(this.view, url);
        break;
      }
      k.b(this.view, url);
      break;
    case DOWNLOAD_ANDROID_APP:
      if (url.startsWith("market:"))
      {
        k.d(this.view, url);
        break;
      }
      k.b(this.view, url);
      break;
    case LAUNCH_ANDROID_APP:
      k.e(this.view, url);
      break;
    default:
      k.b(this.view, url);
      break;
    }
    // Returning true in every case keeps the WebView from loading the URL itself.
    return true;
  }
}
