// Stand-in for the transform runtime that hosts the generated map classes: an output that only takes values; it keeps whether one was written.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.NodeData;

public abstract class OutputValue implements Output {
  private boolean hasData;

  public void start(NodeData nodeData) {
  }

  public void end() {
  }

  public void close() {
  }

  public void setHasData(boolean hasData) {
    this.hasData = hasData;
  }

  public boolean isHasData() {
    return hasData;
  }

  public void setForceOutput(boolean forceOutput) {
  }

  public void setFillMinOccurs(boolean fillMinOccurs) {
  }

  public void setIndex(int index) {
  }

  public void resetIndex() {
  }

  public void setLooping() {
  }
}
