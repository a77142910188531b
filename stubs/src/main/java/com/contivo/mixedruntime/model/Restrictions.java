// Stand-in for the transform runtime that hosts the generated map classes: a side's restrictions, by xpath.
package com.contivo.mixedruntime.model;

import java.util.Map;

public interface Restrictions {
  Map<String, String[][]> getRestrictions();
}
