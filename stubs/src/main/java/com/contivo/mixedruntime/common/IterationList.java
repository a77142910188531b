// Stand-in for the transform runtime that hosts the generated map classes: the source side's iteration indices, one a depth level.
package com.contivo.mixedruntime.common;

import java.util.ArrayList;
import java.util.List;

public class IterationList implements IterationHierarchy {
  private final List<Integer> indices = new ArrayList<Integer>();

  public void addIndex(int index) {
    indices.add(index);
  }

  public int removeLastIndex() {
    return indices.remove(indices.size() - 1);
  }

  public void copy(IterationList other) {
    indices.clear();
    indices.addAll(other.indices);
  }

  public int getLevelIndex(int level) {
    return level <= indices.size() ? indices.get(level - 1) : -1;
  }
}
