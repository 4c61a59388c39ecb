package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class CloseListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public CloseListener(MobileAdBrowserActivity paramMobileAdBrowserActivity)
  {
    this.activity = paramMobileAdBrowserActivity;
  }

  public final void onClick(View paramView)
  {
    // Closing only finishes this activity.
    this.activity.finish();
  }
}
