// Stand-in for the transform runtime that hosts the generated map classes: a field's format. Only the maximum length is applied here; the other settings are options
// of the full runtime, taken and not used.
package com.contivo.mixedruntime.common;

public class FieldFormat {
  public enum WSProcType {
    PRESERVE
  }

  public static class ValueLimiters {
    public ValueLimiters(Object minimum, boolean option1, Object maximum, boolean option2) {
    }
  }

  public static class WSPadFlags {
    public WSPadFlags(boolean option1, WSProcType type, boolean option2, char pad, boolean option3, boolean option4) {
    }
  }

  private final int maxLength;

  public FieldFormat(int maxLength, int minLength, int option1, int option2, int option3, boolean option4, int option5,
                     ValueLimiters limiters, WSPadFlags padFlags, String option6, String[][] option7, int option8,
                     Object option9, boolean option10, Object option11, int option12, int option13, Integer option14,
                     boolean option15, Object option16, boolean option17) {
    this.maxLength = maxLength;
  }

  public Object prepareTargetFieldData(Context context, String xpath, boolean option1, boolean option2, boolean option3,
                                       Object value, CacheKey.MessageKey messageKey) {
    return prepareTargetFieldData(context, xpath, option1, option2, option3, value, messageKey, false);
  }

  /**
   * Gives the value as text, cut to the maximum length; a maximum of 0 or less sets no limit.
   */
  public Object prepareTargetFieldData(Context context, String xpath, boolean option1, boolean option2, boolean option3,
                                       Object value, CacheKey.MessageKey messageKey, boolean option4) {
    if (value == null) {
      return null;
    }
    String text = value.toString();
    return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) : text;
  }
}
