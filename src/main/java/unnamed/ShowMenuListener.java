package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class ShowMenuListener
  implements View.OnClickListener
{
  MobileAdBrowserActivity activity;

  public ShowMenuListener(MobileAdBrowserActivity paramMobileAdBrowserActivity)
  {
    this.activity = paramMobileAdBrowserActivity;
  }

  /**
   * Builds a new dialog on every click and keeps it in activity.b before showing it. The item
   * order from e(activity) must match the indexes MenuItemListener handles.
   */
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setTitle("더 보기");
    CharSequence[] arrayOfString = MobileAdBrowserActivity.e(this.activity);
    DialogInterface.OnClickListener localOnClickListener = new MenuItemListener(this);
    localBuilder.setItems(arrayOfString, localOnClickListener);
    AlertDialog localAlertDialog = localBuilder.create();
    this.activity.b = localAlertDialog;
    this.activity.b.show();
  }
}
