// Stand-in for the transform runtime that hosts the generated map classes: the target side's iteration indices, by depth level.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.HashMap;
import java.util.Map;

public class IterationIndexMap implements IterationHierarchy {
  private final Map<Integer, Integer> indices = new HashMap<Integer, Integer>();

  public void setIndex(Block block, int index) {
    indices.put(block.getDepth(), index);
  }

  public int getLevelIndex(int level) {
    Integer index = indices.get(level);
    return index == null ? -1 : index;
  }
}
