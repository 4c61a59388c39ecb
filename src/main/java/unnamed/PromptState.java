package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the lowercase state strings sent by page prompts to constants.
 */
public enum PromptState
{
  CHECK("check"),
  REFRESH("refresh"),
  CLICK("click");

  private static final Map byValue;
  private final String value;

  static
  {
    byValue = new HashMap();
    PromptState[] arrayOfPromptState = PromptState.values();
    int i = arrayOfPromptState.length;
    int j = 0;
    while (true)
    {
      if (j >= i)
        break;
      PromptState localPromptState = arrayOfPromptState[j];
      Map localMap = byValue;
      String str = localPromptState.value;
      localMap.put(str, localPromptState);
      j += 1;
    }
  }

  private PromptState(String paramString)
  {
    this.value = paramString;
  }

  /**
   * Matching is case-sensitive. "CHECK" or null throws IllegalArgumentException, which
   * PromptChromeClient catches and logs.
   */
  public static PromptState fromValue(String paramString)
  {
    PromptState localPromptState = (PromptState)byValue.get(paramString);
    if (localPromptState == null)
    {
      StringBuilder localStringBuilder = new StringBuilder("PROMPT_STATE id is not valid:");
      localStringBuilder = localStringBuilder.append(paramString);
      String str = localStringBuilder.toString();
      throw new IllegalArgumentException(str);
    }
    return localPromptState;
  }
}
