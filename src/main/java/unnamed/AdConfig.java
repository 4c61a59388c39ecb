/*
 * Mutable holder of ad request settings whose fields are all public; the byte constructor only
 * delegates to the private no-argument one.
 */
package unnamed;

import java.util.Map;

public final class AdConfig
{
  public Map params;
  public String adUnitId = "";
  public boolean expanded = false;
  public AdParams settings = new AdParams((byte) 0);
  public int timeout;
  public int refreshInterval;

  private AdConfig()
  {
  }

  public AdConfig(byte ignored)
  {
    this();
  }
}
