/*
 * Click actions with fixed integer ids from 1 to 6, and a reverse lookup map filled once from
 * values() when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ClickType
{
  WEB(1),
  CALL(2),
  DOWNLOAD_IOS_APP(3),
  LAUNCH_IOS_APP(4),
  DOWNLOAD_ANDROID_APP(5),
  LAUNCH_ANDROID_APP(6);

  private static final Map<Integer, ClickType> byId;
  private final int id;

  static
  {
    byId = new HashMap<Integer, ClickType>();
    for (ClickType clickType : ClickType.values())
    {
      byId.put(clickType.id, clickType);
    }
  }

  private ClickType(int id)
  {
    this.id = id;
  }

  /**
   * An id with no match, such as 7, throws IllegalArgumentException; a null id also finds no match
   * and then throws NullPointerException while the message is built.
   */
  public static ClickType fromId(Integer id)
  {
    ClickType clickType = byId.get(id);
    if (clickType == null)
    {
      throw new IllegalArgumentException("CLICK_TYPE id is not valid:" + id.toString());
    }
    return clickType;
  }
}
