// Stand-in for the transform runtime that hosts the generated map classes: the map itself, as the target side sees it.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.transform.MapTrace;

import java.util.Map;

public interface Transform {
  Map<String, String[][]> getRestrictions();

  Block[] getOutputBlocks();

  DiskBackedMap<CacheKey, MapTrace> getTraceMap();
}
