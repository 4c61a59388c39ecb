package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nbpcorp.mobilead.sdk.MobileAdView;

/**
 * Passes screen on, off and unlock broadcasts on while the ad view's window is visible.
 */
public final class ScreenReceiver extends BroadcastReceiver
{
  private MobileAdView adView;
  private boolean registered = false;

  public ScreenReceiver(MobileAdView paramMobileAdView)
  {
    this.adView = paramMobileAdView;
  }

  public final void register()
  {
    // The flag makes repeat calls no-ops. The receiver is registered at most once, and
    // unregisterReceiver, which throws for an unknown receiver, is never called twice.
    if (!this.registered)
    {
      this.registered = true;
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.intent.action.USER_PRESENT");
      localIntentFilter.addAction("android.intent.action.SCREEN_ON");
      localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
      BroadcastReceiver localBroadcastReceiver = this;
      // Registering and unregistering must use the same MobileAdView.a context.
      MobileAdView.a(this.adView).registerReceiver(localBroadcastReceiver, localIntentFilter);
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

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // The filter admits only the three actions, so str is not null here.
    String str = paramIntent.getAction();
    int i = this.adView.getWindowVisibility();
    // 0 is View.VISIBLE. Broadcasts that arrive while the window is hidden are ignored.
    if (i == 0)
    {
      if (str.equals("android.intent.action.SCREEN_OFF"))
      {
        MobileAdView.d().c(true);
      }
      else if (str.equals("android.intent.action.SCREEN_ON")
          || str.equals("android.intent.action.USER_PRESENT"))
      {
        // Unlock is treated like screen on.
        MobileAdView.d().b(true);
      }
    }
  }
}
