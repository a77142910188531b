// Stand-in for the transform runtime that hosts the generated map classes: which source loops drive a target loop.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.List;

public class LoopingControl {
  public enum Status {
    HASNEXT, DONE, INCOMPLETE
  }

  private final List<LoopingAssociation> associations;

  public LoopingControl(Block block, List<LoopingAssociation> associations, int associationCount, int input) {
    this.associations = associations;
  }

  public List<LoopingAssociation> getAssociations() {
    return associations;
  }

  public static class LoopingAssociation {
    private final Block block;
    private final int input;

    public LoopingAssociation(Block block, List<?> conditions, int input) {
      this.block = block;
      this.input = input;
    }

    public Block getBlock() {
      return block;
    }

    public int getInput() {
      return input;
    }
  }
}
