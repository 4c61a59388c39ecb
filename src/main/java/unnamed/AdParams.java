package unnamed;

public final class AdParams
{
  public AdParams(byte paramByte)
  {
    // The byte argument is ignored, as in AdConfig.
  }
}
