/*
 * Click listener that builds a titled list dialog from the labels that MobileAdBrowserActivity.e
 * returns, with MenuItemListener handling picks. It stores the dialog in the activity's b field
 * and shows it; each click replaces the stored dialog with a new one.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class ShowMenuListener
  implements View.OnClickListener
{
  MobileAdBrowserActivity activity;

  public ShowMenuListener(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle("더 보기");
    builder.setItems(MobileAdBrowserActivity.e(this.activity), new MenuItemListener(this));
    this.activity.b = builder.create();
    this.activity.b.show();
  }
}
