/*
 * Holds no state; the only constructor takes a byte and discards it.
 */
package unnamed;

public final class AdParams
{
  public AdParams(byte ignored)
  {
    // The byte argument is ignored, as in AdConfig.
  }
}
