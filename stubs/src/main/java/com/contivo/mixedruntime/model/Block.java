// Stand-in for the transform runtime that hosts the generated map classes: one element of a side, with what the runtime asks of it.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.LoopingControl;
import com.contivo.transform.MapTrace;

import java.util.Collections;
import java.util.List;

public interface Block {
  int getNumber();

  String getName();

  String getXpath();

  int getDepth();

  default Block getParent() {
    return null;
  }

  default boolean isLooping() {
    return !getLoopControl().isEmpty();
  }

  default List<DependencyAnalyzer.Dependency> getDependencies() {
    return Collections.emptyList();
  }

  default List<LoopingControl> getLoopControl() {
    return Collections.emptyList();
  }

  default void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                     Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
  }

  default void end(Output output) {
  }

  default void process(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                       Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
  }

  default void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                        Context context, Object input, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
  }
}
