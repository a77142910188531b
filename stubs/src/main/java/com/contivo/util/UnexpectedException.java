// Stand-in for the transform runtime that hosts the generated map classes: a failure the map does not expect.
package com.contivo.util;

public class UnexpectedException extends RuntimeException {
  public UnexpectedException(String message) {
    super(message);
  }

  public UnexpectedException(Throwable cause) {
    super(cause);
  }
}
