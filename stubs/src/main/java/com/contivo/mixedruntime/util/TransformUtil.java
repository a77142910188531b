// Stand-in for the transform runtime that hosts the generated map classes: what the target blocks call to write and to wait. The flags the generated classes pass are
// options of the full runtime, taken and not used.
package com.contivo.mixedruntime.util;

import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.transform.MapTrace;

import java.time.Duration;
import java.util.concurrent.TimeoutException;

public class TransformUtil {
  private static final Duration INBOX_WAIT = Duration.ofMillis(100);

  public static void startGroup(Block block, Object option1, Object option2, boolean option3, boolean option4,
                                boolean option5, boolean option6, boolean option7, IterationHierarchy iterationHierarchy,
                                DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    output.start(new GroupData(block.getName(), "", false, null));
  }

  /**
   * Outputs what the target data map holds for the block at this iteration.
   */
  public static void processField(Block block, boolean option1, boolean option2, boolean option3, int minLength,
                                  int maxLength, boolean option4, boolean option5, FieldData.FieldType type,
                                  boolean option6, Object option7, boolean option8,
                                  IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                                  DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Output output) {
    output.value(new FieldData(block.getName(), "", minLength, maxLength, false, type, null),
                 dataMap.get(iterationHierarchy.getKey(block, false)));
  }

  public static void outputValue(Block block, boolean option1, boolean option2, boolean option3, int minLength,
                                 int maxLength, boolean option4, boolean option5, FieldData.FieldType type,
                                 Object option6, boolean option7, Object value, CacheKey.MessageKey messageKey,
                                 Context context, Output output, Object option8) {
    output.value(new FieldData(block.getName(), "", minLength, maxLength, false, type, null), value);
  }

  /**
   * Waits a short time for a message; true when one came. An empty string is an input telling
   * that it has finished.
   */
  public static boolean waitForInbox(Inbox inBox, Context context, Block block, boolean option) {
    try {
      if ("".equals(inBox.receive(INBOX_WAIT))) {
        context.inputFinished();
      }
      return true;
    } catch (TimeoutException e) {
      return false;
    }
  }
}
