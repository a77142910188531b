// Stand-in for the transform runtime that hosts the generated map classes: a source block, which the parser fills.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

public abstract class InputBlock implements Block {
  public abstract void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey, Object> dataMap, Context context,
                                Object input, DiskBackedMap<CacheKey, MapTrace> traceMap);

  public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey, Object> dataMap, Object input, Context context) {
  }

  public void finish(IterationHierarchy iterNav, DiskBackedMap<CacheKey, Object> dataMap,
                     DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object input) {
  }
}
