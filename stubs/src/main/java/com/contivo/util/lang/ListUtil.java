// Stand-in for the transform runtime that hosts the generated map classes: list helpers.
package com.contivo.util.lang;

import java.util.Arrays;
import java.util.List;

public class ListUtil {
  @SafeVarargs
  public static <T> List<T> list(T... items) {
    return Arrays.asList(items);
  }
}
