// Stand-in for the transform runtime that hosts the generated map classes: the source side of a map.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;

import java.util.Map;

public interface Input {
  void setContext(Context context);

  Map<String, Integer> getBlockMap();

  Block[] getOutputBlocks();

  DiskBackedMap<CacheKey, Object> getDataMap();

  boolean hasSource();

  void parse();
}
