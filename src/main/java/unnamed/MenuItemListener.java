/*
 * Handles a pick from the dialog list built by ShowMenuListener and acts on that listener's
 * activity, choosing the action by the item's position.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

final class MenuItemListener
  implements DialogInterface.OnClickListener
{
  private ShowMenuListener parent;

  MenuItemListener(ShowMenuListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    // Position 0 copies the result of getOriginalUrl to the clipboard through the text-only
    // ClipboardManager.
    case 0:
      {
        String url = this.parent.activity.a.getOriginalUrl();
        ClipboardManager clipboardManager = (ClipboardManager)this.parent.activity.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(url);
        break;
      }
    // Position 1 hands that URL to another app with an ACTION_VIEW intent.
    case 1:
      {
        Uri uri = Uri.parse(this.parent.activity.a.getOriginalUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.parent.activity.startActivity(intent);
        break;
      }
    // Position 2 reloads, and any other position is ignored, so the order of the dialog's items
    // must match these cases.
    case 2:
      this.parent.activity.a.reload();
      break;
    default:
      break;
    }
  }
}
