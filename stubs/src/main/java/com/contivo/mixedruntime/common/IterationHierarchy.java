// Stand-in for the transform runtime that hosts the generated map classes: where a side is in its loops, and the keys of its blocks there.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

public interface IterationHierarchy {
  /**
   * The iteration index at a depth level, counted from 1, or -1 where the level has none yet.
   */
  int getLevelIndex(int level);

  default int getIndex(Block block, boolean source) {
    return getLevelIndex(block.getDepth());
  }

  default CacheKey getKey(Block block, boolean source) {
    return new CacheKey(block.getNumber(), this, block.getDepth(), false);
  }

  default CacheKey getLoopKey(Block block, boolean source) {
    return new CacheKey(block.getNumber(), this, block.getDepth() - 1, true);
  }
}
