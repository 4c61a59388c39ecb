package unnamed;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nbpcorp.mobilead.sdk.k;

import java.net.URI;
import java.net.URISyntaxException;

public final class PromptChromeClient extends WebChromeClient
{
  private k view;

  public PromptChromeClient(k paramk)
  {
    this.view = paramk;
  }

  // The ad page reports its state through prompt(state, uri)
  public final boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult)
  {
    k.c();
    // The message must be a state string such as "refresh", and the default value a URI. A bad
    // state or URI is only logged.
    try
    {
      PromptState localPromptState = PromptState.fromValue(paramString2);
      URI localURI = new URI(paramString3);
      k localk = this.view;
      k.a(localk, localPromptState, localURI);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      String str = localIllegalArgumentException.getMessage();
      Log.d("NBPMOBILEAD", str);
    }
    catch (URISyntaxException localURISyntaxException)
    {
      String str = localURISyntaxException.getMessage();
      Log.d("NBPMOBILEAD", str);
    }
    // The prompt is always confirmed and true is returned, so no prompt dialog reaches the user.
    paramJsPromptResult.confirm();
    return true;
  }
}
