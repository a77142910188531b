// Stand-in for the transform runtime that hosts the generated map classes: the key a side stores a block's data under, for one iteration.
package com.contivo.mixedruntime.common;

import java.util.Arrays;

public class CacheKey {
  private final int block;
  private final int[] indices;
  private final boolean loop;

  /**
   * Takes the hierarchy's index at each depth level from 1 to levels; a level it has no index for
   * counts as 0.
   */
  public CacheKey(int block, IterationHierarchy iterationHierarchy, int levels, boolean loop) {
    this.block = block;
    this.indices = new int[levels];
    for (int level = 1; level <= levels; level++) {
      indices[level - 1] = Math.max(0, iterationHierarchy.getLevelIndex(level));
    }
    this.loop = loop;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CacheKey)) {
      return false;
    }
    CacheKey other = (CacheKey) o;
    return block == other.block && loop == other.loop && Arrays.equals(indices, other.indices);
  }

  @Override
  public int hashCode() {
    return 31 * (31 * block + Arrays.hashCode(indices)) + (loop ? 1 : 0);
  }

  @Override
  public String toString() {
    return "block " + block + (loop ? " loop " : " ") + Arrays.toString(indices);
  }

  public static class MessageKey {
    private final CacheKey key;
    private final String logicalRecord;

    public MessageKey(CacheKey key, String logicalRecord) {
      this.key = key;
      this.logicalRecord = logicalRecord;
    }

    @Override
    public String toString() {
      return logicalRecord + " at " + key;
    }
  }
}
