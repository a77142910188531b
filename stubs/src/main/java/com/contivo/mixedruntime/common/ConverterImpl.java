// Stand-in for the transform runtime that hosts the generated map classes: renders values as text.
package com.contivo.mixedruntime.common;

import java.math.BigDecimal;

public class ConverterImpl {
  /**
   * Integral values are written without a fraction, so 10.0 gives "10".
   */
  public String toString(double value) {
    if (value == Math.rint(value) && !Double.isInfinite(value)) {
      return new BigDecimal(value).toPlainString();
    }
    return Double.toString(value);
  }
}
