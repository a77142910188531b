// Stand-in for the transform runtime that hosts the generated map classes: what a target block waits for before it is populated.
package com.contivo.mixedruntime;

import com.contivo.mixedruntime.model.Block;

public class DependencyAnalyzer {
  public enum DependencyType {
    SOURCE, SOURCE_LOOP, LOOPING_ASSOCIATION
  }

  public static class Dependency {
    private final Block block;
    private final DependencyType type;
    private final int input;

    public Dependency(Block block, DependencyType type, Block target, int input) {
      this(block, type, input);
    }

    public Dependency(Block block, DependencyType type, int input) {
      this.block = block;
      this.type = type;
      this.input = input;
    }

    public Block getBlock() {
      return block;
    }

    public DependencyType getType() {
      return type;
    }

    public int getInput() {
      return input;
    }
  }
}
