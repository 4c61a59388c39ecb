/*
 * Broadcast receiver tied to a MobileAdView that listens for screen-on, screen-off and
 * user-present broadcasts. It registers and unregisters through the context that MobileAdView.a
 * returns. The registered flag turns a repeated register into a no-op and makes unregister do
 * nothing before register. While the view's window is visible, screen off calls c(true) and the
 * other two actions call b(true) on the object that MobileAdView.d() returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdView;

public final class ScreenReceiver extends BroadcastReceiver
{
  private MobileAdView adView;
  private boolean registered = false;

  public ScreenReceiver(MobileAdView adView)
  {
    this.adView = adView;
  }

  public final void register()
  {
    if (!this.registered)
    {
      this.registered = true;
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_USER_PRESENT);
      intentFilter.addAction(Intent.ACTION_SCREEN_ON);
      intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
      MobileAdView.a(this.adView).registerReceiver(this, intentFilter);
    }
  }

  public final void unregister()
  {
    if (this.registered)
    {
      this.registered = false;
      MobileAdView.a(this.adView).unregisterReceiver(this);
    }
  }

  public final void onReceive(Context context, Intent intent)
  {
    // The filter admits only the three actions, so action is not null here.
    String action = intent.getAction();
    // Broadcasts that arrive while the window is hidden are ignored.
    if (this.adView.getWindowVisibility() == View.VISIBLE)
    {
      if (action.equals(Intent.ACTION_SCREEN_OFF))
      {
        MobileAdView.d().c(true);
      }
      else if (action.equals(Intent.ACTION_SCREEN_ON)
          || action.equals(Intent.ACTION_USER_PRESENT))
      {
        MobileAdView.d().b(true);
      }
    }
  }
}
