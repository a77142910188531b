// Stand-in for the transform runtime that hosts the generated map classes: how a side stores and reads its data.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.InputParser;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;
import com.contivo.util.StringUtil;

public class ParserUtil {
  /**
   * Stored under a key the parser has passed without data, so that the key is present but reads as
   * absent.
   */
  public static final Object NO_DATA = new Object();

  public static class InputTerminated extends Exception {
  }

  /**
   * The other arguments are options of the full runtime that this stand-in does not use.
   */
  public static void populateField(Block block, CacheKey key, int index, int option1, boolean option2, boolean option3,
                                   IterationHierarchy iterNav, DiskBackedMap<CacheKey, Object> dataMap, Context context,
                                   Object input, DiskBackedMap<CacheKey, MapTrace> traceMap, boolean option4,
                                   boolean option5) {
    dataMap.put(key, ((InputParser<?>) input).getCurrValue());
    context.processBlock(block, key);
  }

  public static void fillNoData(Block[] blocks, int first, int last, IterationHierarchy iterNav,
                                DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap,
                                Context context, Object input) {
    for (int i = first; i <= last; i++) {
      dataMap.putIfAbsent(iterNav.getKey(blocks[i], true), NO_DATA);
    }
  }

  public static Object getData(Block block, int slot, boolean validationOff, IterationHierarchy iterNav,
                               DiskBackedMap<CacheKey, Object> dataMap, Context context,
                               DiskBackedMap<CacheKey, MapTrace> traceMap) {
    Object data = dataMap.get(iterNav.getKey(block, true));
    return data == NO_DATA ? null : data;
  }

  public static CacheKey.MessageKey convertToMessageKey(CacheKey key, String logicalRecord, boolean option) {
    return new CacheKey.MessageKey(key, logicalRecord);
  }

  public static boolean isNoData(Object data) {
    return data == null || data == NO_DATA;
  }

  public static boolean isEmptyStringData(Object data) {
    return "".equals(data);
  }

  public static boolean isBlankTargetData(Object data) {
    return data instanceof String && StringUtil.isBlank((String) data);
  }
}
