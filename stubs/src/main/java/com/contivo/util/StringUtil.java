// Stand-in for the transform runtime that hosts the generated map classes: string helpers.
package com.contivo.util;

public class StringUtil {
  public static boolean isBlank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
