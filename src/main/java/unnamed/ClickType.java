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

  private static final Map byId;
  private final int id;

  static
  {
    // Built once, after all constants exist. Ids must be unique, or a later constant replaces an
    // earlier one.
    byId = new HashMap();
    ClickType[] arrayOfClickType = ClickType.values();
    int i = arrayOfClickType.length;
    int j = 0;
    while (true)
    {
      if (j >= i)
        break;
      ClickType localClickType = arrayOfClickType[j];
      Map localMap = byId;
      Integer localInteger = Integer.valueOf(localClickType.id);
      localMap.put(localInteger, localClickType);
      j += 1;
    }
  }

  private ClickType(int paramInt)
  {
    this.id = paramInt;
  }

  public static ClickType fromId(Integer paramInteger)
  {
    // An unknown id throws IllegalArgumentException naming the id. A null id throws
    // NullPointerException while the message is built.
    ClickType localClickType = (ClickType)byId.get(paramInteger);
    if (localClickType == null)
    {
      StringBuilder localStringBuilder = new StringBuilder("CLICK_TYPE id is not valid:");
      localStringBuilder = localStringBuilder.append(paramInteger.toString());
      String str = localStringBuilder.toString();
      throw new IllegalArgumentException(str);
    }
    return localClickType;
  }
}
