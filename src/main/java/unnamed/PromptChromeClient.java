/*
 * Turns a JavaScript prompt's message into a PromptState and its default value into a URI. Both
 * are passed with the stored k to k.a, after k.c() is called on each prompt.
 */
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

  public PromptChromeClient(k view)
  {
    this.view = view;
  }

  // The ad page reports its state through prompt(state, uri)
  public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result)
  {
    k.c();
    try
    {
      PromptState promptState = PromptState.fromValue(message);
      URI uri = new URI(defaultValue);
      k.a(this.view, promptState, uri);
    }
    catch (IllegalArgumentException e)
    {
      // An unknown state word or a malformed URI is only logged, and k.a is skipped.
      Log.d("NBPMOBILEAD", e.getMessage());
    }
    catch (URISyntaxException e)
    {
      Log.d("NBPMOBILEAD", e.getMessage());
    }
    // Confirming the prompt and returning true stops the WebView from showing its own prompt
    // dialog, so the page's prompt call returns without user input.
    result.confirm();
    return true;
  }
}
