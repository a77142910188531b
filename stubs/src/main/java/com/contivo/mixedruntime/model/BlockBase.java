// Stand-in for the transform runtime that hosts the generated map classes: the base of a target block.
package com.contivo.mixedruntime.model;

public abstract class BlockBase implements Block {
  public String getLogicalRecord() {
    return getXpath();
  }
}
