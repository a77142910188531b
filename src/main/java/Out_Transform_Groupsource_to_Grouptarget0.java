/*
 * Builds one output from a transform: run starts the root output block, asks continueLooping for
 * each iteration of the looping block, hands each iteration to processBlock, and then ends the
 * root block and closes the output. Both helpers poll the context and wait on the actor inbox
 * while results are not ready. They fail with the context's terminator or with a timeout. The
 * output object carries per-iteration state (index, hasData, forceOutput) that run sets before
 * each call and reads afterward.
 */
import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.ConverterImpl;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationIndexMap;
import com.contivo.mixedruntime.common.LoopingControl;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.transform.MapTrace;

import java.util.Map;
import java.util.Stack;

public class Out_Transform_Groupsource_to_Grouptarget0  {
  
  static long runningTime=0;
  static long firstTime=0;
  private static Integer hierIDCounter = 0;
  private static Stack<Integer> parentStack = new Stack<Integer>();
  private static Integer parentBlockToEnd = new Integer(0);
  private static Integer rootHierBlockNumber = new Integer(-1);  
  private static Map<String, String[][]> restrictions = null;
 
  /**
   * With skipProcess true it processes the block at once with forced output; otherwise it polls
   * context.forceProcess until that succeeds, then registers the block's usage under its cache
   * key.
   */
  public static void processBlock(Context context, Block block, IterationHierarchy h,
                                   DiskBackedMap<CacheKey, Object> map,
                                   DiskBackedMap<CacheKey, MapTrace> traceMap,
                                   Inbox inBox,
                                   boolean skipProcess,
                                   Output output) throws Exception {
    if(context.isTerminated()) {
      throw context.getTerminator();
    }
    if(skipProcess) {
      output.setForceOutput(true);

      block.process(h, map, context, traceMap, output);

      output.setForceOutput(false);
    }
    else {
      // i counts consecutive inbox waits that returned false, and a successful wait resets it, so
      // only 121 unanswered waits in a row raise the timeout; every 30th one checks that the input
      // is still running.
      int i = 0;
      CacheKey key = h.getKey(block, false);
      boolean processed = context.forceProcess(block, h, output);
      while(!processed) {
        if(context.isTerminated()) {
          throw context.getTerminator();
        }

        if(TransformUtil.waitForInbox(inBox, context, block, false)) {
          i = 0;
        }
        else {
          i++;
          if(i > 120) {
            throw new Exception("Transform Timed Out, " + key + " was never processed.");
          }
          if(i % 30 == 0) {
            context.checkInputStillRunning(block);
          }
        }
        processed = context.forceProcess(block, h, output);
      }

      context.registerUsage(block, key, block, map);
    }
  }

  /**
   * Returns true only when nextLoop reports HASNEXT; INCOMPLETE means the answer is not known yet
   * and is polled with the same wait-and-timeout counting as processBlock, while skipLoop returns
   * false at once.
   */
  public static boolean continueLooping(Context context, Block block, IterationHierarchy h,
                                         DiskBackedMap<CacheKey, Object> map,
                                         Inbox inBox,
                                         boolean skipLoop)
    throws Exception {
    if(context.isTerminated()) {
      throw context.getTerminator();
    }
    if(skipLoop) {
      return false;
    }
    int i = 0;
    LoopingControl.Status status = context.nextLoop(h, block);
    while(status == LoopingControl.Status.INCOMPLETE) {
      if(context.isTerminated()) {
        throw context.getTerminator();
      }

      if(TransformUtil.waitForInbox(inBox, context, block, false)) {
        i = 0;
      }
      else {
        i++;
        if(i > 120) {
          CacheKey key = h.getKey(block, false);
          throw new Exception("Transform Timed Out, " + key + " was never processed.");
        }
        if(i % 30 == 0) {
          System.err.println("Loop Timeout " + h.getKey(block, false));
          context.checkInputStillRunning(block);
        }
      }
      status = context.nextLoop(h, block);
    }
    return status == LoopingControl.Status.HASNEXT;
  }

  public static void run(Output output, Transform transform, DiskBackedMap<CacheKey, Object> map, Context context) throws Exception {
    Inbox inBox = context.getInbox();
    new ConverterImpl();
    Block[] myOutputBlocks = transform.getOutputBlocks();
    restrictions = transform.getRestrictions();

    output.setFillMinOccurs(true);
    IterationIndexMap hierMap = new IterationIndexMap();
    // Do MapRoot
    int i = 0;
    boolean skipLoop = false;
    boolean forceLoopClose = false;
    // Cleared before start so the hasData check after start reflects only what start wrote.
    output.setHasData(false);
    myOutputBlocks[0].start(hierMap,map,context, transform.getTraceMap(), output);
    boolean anyProcessed = false;
    boolean hasData1 = false;
    boolean hasNext1 = true;
    int i1 = 0;
    // loopCount == 0 in the loop condition makes the body run once even when continueLooping
    // reports no iteration.
    int loopCount = 0;

    hasData1 = (i!=0 || output.isHasData());
    anyProcessed = anyProcessed || hasData1;
    // once the loop reports no next iteration, it is not asked again
    while(( hasNext1 && (hasNext1 = continueLooping(context, myOutputBlocks[1], hierMap,
                                       map,inBox, skipLoop)) ||  loopCount == 0 ||
      i1<0) && i1<Integer.MAX_VALUE){

      hasData1 = false;
      output.setHasData(hasData1);
      output.setIndex(i1++);
      output.setLooping();
      loopCount++;

      // On a pass with no next iteration i1 has just become 1, so the block is processed with
      // forced output instead of waiting; an empty loop thus gets one forced pass at index 0, then
      // exits because hasNext1 stays false and loopCount is 1.
      forceLoopClose = skipLoop || (!hasNext1 && i1<=1);
      processBlock(context, myOutputBlocks[1],hierMap,map,transform.getTraceMap(),
                   inBox, forceLoopClose, output);

      hasData1  = (hasData1  || output.isHasData());

      anyProcessed = anyProcessed || hasData1;
      // the index only advances when something was written or the loop was forced
      if(!output.isHasData() && !forceLoopClose){
        // Example: a HASNEXT pass at index 0 that writes nothing sets i1 back to 0, so the next
        // iteration is again written at index 0.
        i1--;
      }
    }
    // The root block's hasData reflects whether any pass wrote data before it is ended with forced
    // output.
    output.setHasData(anyProcessed || i!=0);
    output.resetIndex();

    output.setForceOutput(true);
    myOutputBlocks[0].end(output);

    output.close();
    return;
  }
}
