package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nbpcorp.mobilead.sdk.k;

public final class UrlOverrideClient extends WebViewClient
{
  private k view;

  private UrlOverrideClient(k paramk)
  {
    this.view = paramk;
  }

  public UrlOverrideClient(k paramk, byte paramByte)
  {
    this(paramk);
  }

  /**
   * Picks a handler by the ClickType from k.a. A URL whose scheme does not fit the type, and any
   * other type, goes to k.b.
   */
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    switch (k.a(this.view))
    {
    case WEB:
      // Only "http:" matches, so an "https:" URL goes to k.b.
      if (paramString.startsWith("http:"))
      {
        k.a(this.view, paramString);
        break;
      }
      k.b(this.view, paramString);
      break;
    case CALL:
      if (paramString.startsWith("tel:"))
      {
        k.c(this.view, paramString);
        break;
      }
      k.b(this.view, paramString);
      break;
    case DOWNLOAD_ANDROID_APP:
      if (paramString.startsWith("market:"))
      {
        k.d(this.view, paramString);
        break;
      }
      k.b(this.view, paramString);
      break;
    case LAUNCH_ANDROID_APP:
      k.e(this.view, paramString);
      break;
    default:
      k.b(this.view, paramString);
      break;
    }
    // Always true, so the WebView never loads the URL itself.
    return true;
  }
}
