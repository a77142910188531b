// Stand-in for the transform runtime that hosts the generated map classes: an output that keeps the last value it was given.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.NodeData;

public class ValueOutput extends OutputValue {
  public Object value;

  public void value(NodeData nodeData, Object value) {
    this.value = value;
  }
}
