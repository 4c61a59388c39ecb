/*
 * Three states keyed by lowercase strings, with a reverse lookup map filled once when the class
 * loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum PromptState
{
  CHECK("check"),
  REFRESH("refresh"),
  CLICK("click");

  private static final Map<String, PromptState> byValue;
  private final String value;

  static
  {
    byValue = new HashMap<String, PromptState>();
    for (PromptState promptState : PromptState.values())
    {
      byValue.put(promptState.value, promptState);
    }
  }

  private PromptState(String value)
  {
    this.value = value;
  }

  /**
   * Matching is exact and case-sensitive: "check" gives CHECK, while "Check" or a null value finds
   * no entry and throws IllegalArgumentException.
   */
  public static PromptState fromValue(String value)
  {
    PromptState promptState = byValue.get(value);
    if (promptState == null)
    {
      throw new IllegalArgumentException("PROMPT_STATE id is not valid:" + value);
    }
    return promptState;
  }
}
