// Stand-in for the transform runtime that hosts the generated map classes: the context a map runs in. It owns the actor system that runs the inputs and the inbox they
// report to, and decides from what was parsed when a target block or loop can go on.
package com.contivo.mixedruntime.common;

import akka.actor.Actor;
import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Inbox;
import akka.actor.Props;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.transform.MapTrace;
import com.typesafe.config.ConfigFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Context {
  public Object[] gtfs;
  public FieldFormat[] gtfFormats;

  private final ActorSystem system;
  private final Inbox inbox;
  private final List<DiskBackedMap<CacheKey, Object>> inputDataMaps = new ArrayList<DiskBackedMap<CacheKey, Object>>();
  private final Map<Block, List<DependencyAnalyzer.Dependency>> dependencies = new HashMap<Block, List<DependencyAnalyzer.Dependency>>();
  private final Map<Block, List<LoopingControl.LoopingAssociation>> loopAssociations =
      new HashMap<Block, List<LoopingControl.LoopingAssociation>>();
  private DiskBackedMap<CacheKey, Object> dataMap;
  private volatile Exception terminator;
  private boolean mapError;
  // An input is running while fewer have reported their end than were started.
  private int startedInputs;
  private int finishedInputs;

  /**
   * The inbox gets a message for every key stored, so its bound is lifted; Akka's loggers would
   * write to standard output, where the documents go.
   */
  public Context() {
    system = ActorSystem.create("transform", ConfigFactory.parseString(
        "akka.daemonic = on\nakka.loglevel = OFF\nakka.stdout-loglevel = OFF\nakka.actor.dsl.inbox-size = "
        + Integer.MAX_VALUE));
    inbox = Inbox.create(system);
  }

  public Inbox getInbox() {
    return inbox;
  }

  public ActorRef addActor(Class<? extends Actor> actorClass, String name) {
    startedInputs++;
    return system.actorOf(Props.create(actorClass), name);
  }

  public void inputFinished() {
    finishedInputs++;
  }

  private boolean isInputRunning() {
    return startedInputs > finishedInputs;
  }

  public void checkInputStillRunning(Block block) throws Exception {
    if (!isInputRunning()) {
      throw new Exception("No input is running, so " + block.getXpath() + " gets no more data.");
    }
  }

  public void addInputDataMap(DiskBackedMap<CacheKey, Object> map) {
    inputDataMaps.add(map);
  }

  public void setInputDataMap(DiskBackedMap<CacheKey, Object> map, int index) {
    inputDataMaps.set(index, map);
  }

  public DiskBackedMap<CacheKey, Object> getInputDataMap(int index) {
    return inputDataMaps.get(index);
  }

  public DiskBackedMap<CacheKey, MapTrace> getInputTraceMap(int index) {
    return null;
  }

  public void initializeIdentityBuffer() {
  }

  public void resetIdentityBuffer(int threadNumber) {
  }

  public void registerUsage(Block block, CacheKey key, Block user, DiskBackedMap<CacheKey, Object> map) {
  }

  public void generateDependencies(Block[] blocks, boolean option, DiskBackedMap<CacheKey, Object> dataMap,
                                   DiskBackedMap<CacheKey, MapTrace> traceMap, DiskBackedMap[] inputMaps) {
    this.dataMap = dataMap;
    for (Block block : blocks) {
      dependencies.put(block, block.getDependencies());
      List<LoopingControl.LoopingAssociation> associations = new ArrayList<LoopingControl.LoopingAssociation>();
      for (LoopingControl control : block.getLoopControl()) {
        associations.addAll(control.getAssociations());
      }
      loopAssociations.put(block, associations);
    }
  }

  public void processBlock(Block block, CacheKey key) {
    inbox.getRef().tell(key, ActorRef.noSender());
  }

  /**
   * Populates the block once every source it depends on has its key for this iteration, or has
   * ended its loop, or no input is left to provide it.
   */
  public boolean forceProcess(Block block, IterationHierarchy h, Output output) {
    boolean running = isInputRunning();
    for (DependencyAnalyzer.Dependency dependency : dependencies.get(block)) {
      DiskBackedMap<CacheKey, Object> map = getInputDataMap(dependency.getInput());
      if (running && dependency.getType() == DependencyAnalyzer.DependencyType.SOURCE
          && !map.containsKey(h.getKey(dependency.getBlock(), false))
          && !map.containsKey(h.getLoopKey(dependency.getBlock(), false))) {
        return false;
      }
    }
    block.populate(h, dataMap, this, null, null, output);
    return true;
  }

  /**
   * The loop keys and the running state are read before the data: the parser may write between
   * the reads, and only this order never ends a loop that gets more data.
   */
  public LoopingControl.Status nextLoop(IterationHierarchy h, Block block) {
    if (isTerminated()) {
      return LoopingControl.Status.INCOMPLETE;
    }
    List<LoopingControl.LoopingAssociation> associations = loopAssociations.get(block);
    boolean loopsEnded = true;
    for (LoopingControl.LoopingAssociation association : associations) {
      loopsEnded = loopsEnded && getInputDataMap(association.getInput())
          .containsKey(h.getLoopKey(association.getBlock(), false));
    }
    boolean running = isInputRunning();
    IterationIndexMap indices = (IterationIndexMap) h;
    int index = h.getIndex(block, false);
    indices.setIndex(block, index + 1);
    for (LoopingControl.LoopingAssociation association : associations) {
      if (ParserUtil.getData(association.getBlock(), 0, true, h, getInputDataMap(association.getInput()), this,
                             null) != null) {
        return LoopingControl.Status.HASNEXT;
      }
    }
    indices.setIndex(block, index);
    return loopsEnded || !running ? LoopingControl.Status.DONE : LoopingControl.Status.INCOMPLETE;
  }

  public void terminate(Exception e) {
    terminator = e;
  }

  public boolean isTerminated() {
    return terminator != null;
  }

  public Exception getTerminator() {
    return terminator;
  }

  public void setMapError(boolean mapError) {
    this.mapError = mapError;
  }

  public boolean getMapError() {
    return mapError;
  }

  public ConverterImpl getNewConverter() {
    return new ConverterImpl();
  }

  public FieldFormat getGTFFormat(int index) {
    return gtfFormats[index];
  }

  public void addMessage(int rc, String targetXpath, String[] sourceXpaths, Object[] sourceValues, Object targetValue,
                         Map<String, Object> properties, CacheKey.MessageKey messageKey) {
    System.err.println("rc " + rc + " " + targetXpath + " from " + Arrays.toString(sourceXpaths) + " at " + messageKey
                       + ": " + properties.get("exception"));
  }
}
