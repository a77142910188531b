// Stand-in for the transform runtime that hosts the generated map classes: a failure that carries a message's tags.
package com.contivo.mixedruntime;

import com.contivo.transform.MessageInfo;

public class RuntimeMessageException extends RuntimeException {
  private final MessageInfo info;

  public RuntimeMessageException(String message, MessageInfo info) {
    super(message);
    this.info = info;
  }

  public MessageInfo getInfo() {
    return info;
  }
}
