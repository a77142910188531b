/*
 * Maps one XML source onto one XML target whose root group holds a single field, t1, using two
 * statically built blocks and a rule for that field. The static initializer fills the shared
 * transform properties, loads restrictions reflectively and fills the blocks array.
 * initializeTransform must then run with one input so the input's block table is captured,
 * dependencies are generated and the xpath-to-index map is filled. When the field block populates,
 * it processes five input blocks into value holders and passes them to ruleBlock_0. It prepares
 * the result with the field's format and either writes it to the output or stores it in the data
 * map. Rule failures go through logMessage, which can set the map-error flag that makes the rule
 * return null.
 */
import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.MessageConstants;
import com.contivo.mixedruntime.RuntimeMessageException;
import com.contivo.mixedruntime.TransformInfo;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.LoopingControl;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.BlockBase;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.model.ValueOutput;
import com.contivo.mixedruntime.runtime.database.QueryGroupNode;
import com.contivo.mixedruntime.runtime.wrapper.PropertyNames;
import com.contivo.mixedruntime.runtime.wrapper.TransformClassProperties;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.transform.MapTrace;
import com.contivo.transform.MessageInfo;
import com.contivo.transform.Tag;
import com.contivo.util.StringUtil;
import com.contivo.util.UnexpectedException;
import com.contivo.util.lang.ListUtil;

import fj.F8;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class Transform_Groupsource_to_Grouptarget implements Transform, MessageConstants, PropertyNames, TransformClassProperties {
     /**
      * Output whose value callback does nothing, so any value sent to it is discarded.
      */
     protected static final Output NOOP_VISITOR = new OutputValue() {
      @Override
      public void value(NodeData nodeData, Object value) {
      }
    };
    /**
     * Xpath-to-index table and block array of the input, both static and shared by every instance;
     * they are set only by the first initializeTransform call that finds the table still null.
     */
    private static Map<String, Integer> inputBlockMap1 = null;
    private static Block[] inputBlocks1 = null;
    /**
     * Xpath-to-index map of this transform's own blocks, filled once by initializeTransform:
     * "Grouptarget|target" maps to 0 and "Grouptarget|target|t1" maps to 1.
     */
    private static Map<String, Integer> blockMap = new HashMap<String, Integer>();


    private Context transformContext;
    /**
     * Per-instance target cache, recreated on each initializeTransform call; populate writes here
     * when it is given no output.
     */
    private DiskBackedMap<CacheKey, Object> dataMap;
    /**
     * Descriptive properties shared by all instances and filled once in the static initializer;
     * getProperty and getProperties read from it.
     */
    private static TransformInfo info = new TransformInfo();
    private static List<QName> sourceQNames = new ArrayList<QName>();
    private static List<IOType> sourceTypes = new ArrayList<IOType>();
    private static List<QName> targetQNames = new ArrayList<QName>();
    private static List<IOType> targetTypes = new ArrayList<IOType>();
    private static List<Boolean> targetRoots = new ArrayList<Boolean>();
    private static List<Boolean> targetArrays = new ArrayList<Boolean>();
    /**
     * Replaced wholesale by initRestrictions during class initialization, so its initial empty map
     * is only seen before that runs.
     */
    public static Map<String, String[][]> restrictions = new HashMap<String, String[][]>();
    /**
     * Sized for exactly two blocks, the group at index 0 and the field at index 1; addBlock with
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    public static Block[] blocks = new Block[2];
    static {
      // The four source and target lists each get one entry here, which matches the numSources and
      // numTargets values of 1 set below.
      sourceQNames.add(new QName("", "source"));
      sourceTypes.add(IOType.XML);
      targetQNames.add(new QName("", "target"));
      targetTypes.add(IOType.XML);
      info.setProperty("analystVersion", "6.1.0");
      info.setProperty("community", "Hub Community");
      info.setProperty("organization", "Hub Company");
      info.setProperty("project", "Parent1");
      info.setProperty("mapVersion", "1");
      info.setProperty("transformName", "Transform_Groupsource_to_Grouptarget");
      // Target object names are stored as a list with a single entry.
      List targetobjectNames = new ArrayList();targetobjectNames.add("Grouptarget");info.setProperty("targetObjectNames", targetobjectNames);
      info.setProperty("creationTimestamp", "2017-07-03 07:32:03 IST");
      info.setProperty("numSources", 1);
      info.setProperty("numTargets", 1);
      info.setProperty("sourceTypes", sourceTypes);
      info.setProperty("targetTypes", targetTypes);
      info.setProperty("sourceQNames", sourceQNames);
      info.setProperty("targetQNames", targetQNames);
      info.setProperty("targetEncodings", Arrays.asList("ISO-8859-1"));
      targetRoots.add(true);
      info.setProperty("targetRoots", targetRoots);
      targetArrays.add(false);
      info.setProperty("targetArrays", targetArrays);
      info.setProperty("parallelizeTargets", false);
      // Restrictions are loaded before the blocks are built; if either step throws, class
      // initialization fails and the class cannot be used.
      initRestrictions();
      createTransformBlocks();

    }
    /**
     * Varargs entry point that forwards only the first input, or null when none is given, which
     * the single-input overload then rejects; extra inputs are ignored.
     */
    public void initializeTransform(Context transformContext, Input... 	inputs) throws Exception {
        this.initializeTransform(transformContext, (inputs.length > 0 ? inputs[0] : null));
    }
    /**
     * Always reports finished, and reset below does nothing, so no per-thread state is kept
     * between runs.
     */
    public boolean isFinished() {
        return true;
    }
    public void reset(int threadNumber) {
    }
    /**
     * Replaces only the context; the data map built by initializeTransform is left as it is.
     */
    public void setContext(Context context) {
        this.transformContext = context;
    }

    /**
     * Must run before any block is processed, because the field block reads the static input
     * tables and the context's temporary fields set up here.
     */
    public void initializeTransform(Context context, Input input) throws Exception {

      // A fresh cache per call, so values cached by an earlier initialization are not carried
      // over.
      this.dataMap = new ForgetfulCache("TARGET", true);
      this.transformContext = context;
      if (input != null) {
        input.setContext(context);
        // Only the first input seen fills the static tables; later instances reuse them even when
        // given a different input object.
        if (Transform_Groupsource_to_Grouptarget.inputBlockMap1 == null) {
          inputBlockMap1 = input.getBlockMap();
          inputBlocks1 = input.getOutputBlocks();
        }

        // Temporary fields are placed on the context before dependency generation, which receives
        // this transform's blocks, its data map and the input's data map.
        createTemporaryFields(context);
        context.generateDependencies(blocks, true, dataMap, null, new DiskBackedMap[] { input.getDataMap() });
        // Filled only while empty; after the first run the same xpath-to-index entries are reused.
        if (blockMap.isEmpty()) {
          synchronized (blockMap) {
            for(int i = 0; i < blocks.length; i++) {
              blockMap.put(blocks[i].getXpath(), i);
            }
          }
        }

      } else {
        throw new UnexpectedException("The transform expects 1 inputs. However, only 0 input(s) are passed into the transform.");
      }
      // input is never null here, because the null case threw above.
      if (input.hasSource()) {
        input.parse();
      }

    }
    @Override
    public Map<String, String[][]> getRestrictions() {
        return restrictions;
    }
    /**
     * The transform itself reports no source of its own; setSource and setLoader below ignore
     * their arguments.
     */
    public boolean hasSource() {
      return false;
    }
    public void setSource(Object source) {
    }

    public void setLoader(IDataLoader loader) {
    }

    @Override
    public Block[] getOutputBlocks() {
        return blocks;
    }

    /**
     * Returns a new empty map on every call, so changes made by a caller are not kept.
     */
    public Map<String, QueryGroupNode.AttrField> getAttrFields() {
        return new HashMap<String, QueryGroupNode.AttrField>();
    }

    /**
     * Returns the shared static map itself rather than a copy.
     */
    public Map<String,Integer> getBlockMap() {
        return blockMap;
    }

    public DiskBackedMap<CacheKey, Object> getDataMap() {
        return dataMap;
    }

    /**
     * No extra data map and no trace map are kept; both getters return null.
     */
    public DiskBackedMap<CacheKey, Object> getExtraDataMap() {
      return null;
    }

    @Override
    public DiskBackedMap<CacheKey, MapTrace> getTraceMap() {
        return null;
    }

    public TransformInfo getTransformInfo() {
        return info;
    }
    /**
     * Rule for the t1 field, taking the context, a message key, an error flag and five source
     * values in the order populate supplies them. Its result does not depend on those values: it
     * is the converter's string form of the constant 10.0. The source values are used only when a
     * failure is logged.
     */
    private static F8<Context, CacheKey.MessageKey, Boolean, Object,  Object, Object, Object, Object, Object> ruleBlock_0 =
        new F8<Context, CacheKey.MessageKey, Boolean, Object,  Object, Object, Object, Object, Object>() {
        @Override
        public Object f(Context context, CacheKey.MessageKey messageKey, Boolean errorDetected,
        		 Object s5SourceFieldData, Object s1SourceFieldData, Object s2SourceFieldData, Object s3SourceFieldData, Object s4SourceFieldData) {
        	// Clears the flag first so that only a failure inside this call can turn the result
        	// into null.
        	context.setMapError(false);
            String result = "";

            try {
                // On failure, result still holds the empty string it was initialized with, and
                // that is what gets logged as the target value.
                result = context.getNewConverter().toString(10.0);
            } catch (Exception ex) {
                // Passes the source xpaths in the same order as the value arguments so that each
                // path lines up with its value in the logged message.
                logMessage(ex, context, "Grouptarget|target|t1", new String[] { "Groupsource|source|s5","Groupsource|source|s1","Groupsource|source|s2","Groupsource|source|s3","Groupsource|source|s4",  }, result, new Object[]{s5SourceFieldData, s1SourceFieldData, s2SourceFieldData, s3SourceFieldData, s4SourceFieldData,  },false, messageKey, errorDetected);
            }

            // For example, a non-fatal ERROR exception sets the map error in logMessage, so this
            // returns null instead of the empty string; a message tagged neither FATAL nor ERROR
            // leaves the flag clear, so the empty string is returned.
            return context.getMapError() ? null : result;
        }
    };

    /**
     * Sets up one global temporary field: its format at index 0 and its prepared data, built with
     * a default of "0". Each call overwrites any arrays the context already had.
     */
    public void createTemporaryFields(Context context) {
        context.gtfs = new Object[1];
        context.gtfFormats = new FieldFormat[1];
        context.gtfFormats[0] = new FieldFormat(0, 0, 0, -1, -1, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", null, -1, null, false, null, -1, 6, null, false, null, false);
        // Reads the format back through the context's getter, so the format must be stored in
        // gtfFormats before this line.
        context.gtfs[0] = context.getGTFFormat(0).prepareTargetFieldData(context, "Global Temp Field", true, true, false, "0", null);
    }

    /**
     * Loads the restriction table from a companion class located by name through this class's
     * loader. Any failure, such as the class not being found, is rethrown wrapped in
     * UnexpectedException.
     */
    public static void initRestrictions() {
        try{
            ClassLoader loader = Transform_Groupsource_to_Grouptarget.class.getClassLoader();
            Class restrictionClass = loader.loadClass("T_Restriction_Transform_Groupsource_to_Grouptarget");
            Restrictions restrictions = (Restrictions)restrictionClass.newInstance();
            Transform_Groupsource_to_Grouptarget.restrictions = restrictions.getRestrictions();
        } catch (Exception e) {
            throw new UnexpectedException(e);
        }
    }
    /**
     * This method gets the transformBlocks constructed
     */
    public static void createTransformBlocks() {
    	 // The root group block at index 0, with depth 2 and not mandatory; starting it delegates
    	 // to TransformUtil.startGroup, and ending it ends the output.
    	 addBlock(
    	            new BlockBase() {
    	                private String xPath = "Grouptarget|target";
    	                private String name = "target";
    	                @Override
    	                public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
    	                        Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {

    	                    TransformUtil.startGroup(this, null, null, false, false, false, false, false, iterationHierarchy, traceMap, output);
    	                }

    	                @Override
    	                public void end(Output output) {
    	                    output.end();
    	                }

    	                public String getName() {
    	                    return name;
    	                }

    	                @Override
    	                public String getXpath() {
    	                    return xPath;
    	                }

    	                public int getNumber() {
    	                    return 0;
    	                }
    	                public int getDepth() {
    	                    return 2;
    	                }
    	                public boolean isMandatory() {
    	                    return false;
    	                }
    	            },
    	            0
    	        );

    	 // The field block is added after the group because it returns blocks[0] as its parent.
    	 createTransformBlocks0();

    }

    /**
     * This method gets the transformBlocks constructed
     */
    public static void createTransformBlocks0() {
        // The t1 field block at index 1, with depth 3 and blocks[0] as its parent.
        addBlock(
            new BlockBase() {
                private String xPath = "Grouptarget|target|t1";
                private String name = "t1";
                @Override
                public void process(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                        Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
                    // Processing hands off to TransformUtil.processField, which receives this
                    // block so that it can call back into it for the field's value.
                    TransformUtil.processField(this, true, true, false, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterationHierarchy, dataMap, traceMap, transformContext,
                                       output);
                }

                public void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
                                     Context transformContext, Object inputValue, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
                    // The key identifies this field in the current iteration and is used for both
                    // the message key and the data-map entry.
                    CacheKey cacheKey = iterationHierarchy.getKey(this, false);
                    ValueOutput ruleBlockInput0 = new ValueOutput();
                    // Each source block writes its value into its own holder, in the order index
                    // 5, then 1, 2, 3 and 4, which is the order of the rule's value arguments.
                    inputBlocks1[5].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), ruleBlockInput0);
                    ValueOutput ruleBlockInput1 = new ValueOutput();
                    inputBlocks1[1].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), ruleBlockInput1);
                    ValueOutput ruleBlockInput2 = new ValueOutput();
                    inputBlocks1[2].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), ruleBlockInput2);
                    ValueOutput ruleBlockInput3 = new ValueOutput();
                    inputBlocks1[3].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), ruleBlockInput3);
                    ValueOutput ruleBlockInput4 = new ValueOutput();
                    inputBlocks1[4].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), ruleBlockInput4);
                    // The message key is derived from the cache key so that any messages logged by
                    // the rule point at this occurrence of the field.
                    CacheKey.MessageKey messageKey = ParserUtil.convertToMessageKey(cacheKey, getLogicalRecord(), false);
                    Object targetResult = ruleBlock_0.f(transformContext, messageKey, false, ruleBlockInput0.value, ruleBlockInput1.value, ruleBlockInput2.value, ruleBlockInput3.value, ruleBlockInput4.value);

                    Object preparedResult;
                    // A blank result is prepared with an empty default. If preparation gives null
                    // or a blank string, the raw rule result is kept instead, so a null from a
                    // failed rule stays null.
                    if (ParserUtil.isBlankTargetData(targetResult)) {
                        preparedResult = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", messageKey, false);
                        // fall back to the rule result when the prepared value is empty
                        if (preparedResult == null || (preparedResult instanceof String &&
                                StringUtil.isBlank((String)preparedResult))) {
                            preparedResult = targetResult;
                        }
                    } else {
                        // A non-blank result is passed for formatting unless it counts as no-data
                        // without being an empty string; in that case null is passed instead.
                        preparedResult = format.prepareTargetFieldData(transformContext, xPath, true, true, false,
                                                                        (ParserUtil.isNoData(targetResult)) &&
                                                           !ParserUtil.isEmptyStringData(targetResult)
                                                               ? null
                                                               : targetResult, messageKey, false);
                    }

                    // With an output the value is emitted directly; without one it is cached under
                    // the iteration key for later reads.
                    if (output != null) {
                        TransformUtil.outputValue(this, true, true, false, 1, 200, false, false, FieldData.FieldType.element, null, false, preparedResult, messageKey, transformContext, output, null);
                    } else {
                        dataMap.put(cacheKey, preparedResult);
                    }
                    // The context is notified after the value has been emitted or stored.
                    transformContext.processBlock(this, cacheKey);
                }

                // Built once and then cached on this block, which is shared through the static
                // blocks array. Every lookup depends on the input xpath table captured in
                // initializeTransform. If a path is missing from that table, unboxing the null
                // lookup throws NullPointerException.
                public List<DependencyAnalyzer.Dependency> getDependencies() {
                if (this.dependencies != null) {
                    return this.dependencies;
                }
                // Each of the five source fields gives a SOURCE dependency targeting blocks[1],
                // and each also gives a SOURCE_LOOP and a LOOPING_ASSOCIATION dependency.
                this.dependencies =
                        ListUtil.list(
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s5")],
                                                     DependencyAnalyzer.DependencyType.SOURCE, blocks[1], 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s1")],
                                                     DependencyAnalyzer.DependencyType.SOURCE, blocks[1], 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s2")],
                                                     DependencyAnalyzer.DependencyType.SOURCE, blocks[1], 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s3")],
                                                     DependencyAnalyzer.DependencyType.SOURCE, blocks[1], 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s4")],
                                                     DependencyAnalyzer.DependencyType.SOURCE, blocks[1], 0),
                				          new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s5")],
                                                     DependencyAnalyzer.DependencyType.SOURCE_LOOP, 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s5")],
                                                                                        DependencyAnalyzer.DependencyType.LOOPING_ASSOCIATION, 0),
                				          new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s1")],
                                                     DependencyAnalyzer.DependencyType.SOURCE_LOOP, 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s1")],
                                                                                        DependencyAnalyzer.DependencyType.LOOPING_ASSOCIATION, 0),
                				          new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s2")],
                                                     DependencyAnalyzer.DependencyType.SOURCE_LOOP, 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s2")],
                                                                                        DependencyAnalyzer.DependencyType.LOOPING_ASSOCIATION, 0),
                				          new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s3")],
                                                     DependencyAnalyzer.DependencyType.SOURCE_LOOP, 0),
                                      new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s3")],
                                                                                        DependencyAnalyzer.DependencyType.LOOPING_ASSOCIATION, 0),
            				          new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s4")],
                                             DependencyAnalyzer.DependencyType.SOURCE_LOOP, 0),
                              new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("Groupsource|source|s4")],
                                                                                DependencyAnalyzer.DependencyType.LOOPING_ASSOCIATION, 0)
        );
                 return this.dependencies;
                }

                public FieldFormat getFieldFormat() { return format; }

                // Lazily builds and caches a single looping control that associates this field
                // with the same five input blocks, in the same index order as populate uses.
                public List<LoopingControl> getLoopControl() {
                   if(this.loopControl != null) {
                      return this.loopControl;
                   } else {
                      List result = new ArrayList();
                      result.add(new LoopingControl(
                    		  this, 
                    		  ListUtil.list(
                    				  new LoopingControl.LoopingAssociation(Transform_Groupsource_to_Grouptarget.inputBlocks1[5], Collections.EMPTY_LIST, 0),
                    				  new LoopingControl.LoopingAssociation(Transform_Groupsource_to_Grouptarget.inputBlocks1[1], Collections.EMPTY_LIST, 0),
                    				  new LoopingControl.LoopingAssociation(Transform_Groupsource_to_Grouptarget.inputBlocks1[2], Collections.EMPTY_LIST, 0),
                    				  new LoopingControl.LoopingAssociation(Transform_Groupsource_to_Grouptarget.inputBlocks1[3], Collections.EMPTY_LIST, 0),
                    				  new LoopingControl.LoopingAssociation(Transform_Groupsource_to_Grouptarget.inputBlocks1[4], Collections.EMPTY_LIST, 0))
                    		  
                    		  , 5, 0)
                      );
                     this.loopControl = result;
                      return this.loopControl;
                   }
                }

                public String getName() {
                    return name;
                }

                @Override
                public String getXpath() {
                    return xPath;
                }

                public int getNumber() {
                    return 1;
                }

                public Block getParent() {
                	  return blocks[0];
                }
 
                 
                 public int getDepth() {
                	 return 3;
                 }
                 
                public boolean isMandatory() {
                    return false;
                }

                // Formatting rules for the t1 value, used by populate and returned by
                // getFieldFormat.
                private FieldFormat format =  new FieldFormat(200, 1, 0, 10, 10, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', true, false), "", null, 0, null, false, null, -1, 6, 0, true, null, false);
				private List<DependencyAnalyzer.Dependency> dependencies;
				private List<LoopingControl> loopControl;

            },
            1
        );
    }

    /**
     * Stores the block at a fixed index, overwriting any block already there.
     */
    protected static void addBlock(Block block, int index) {
        blocks[index] = block;
    }

    public void parse() {
    }

    /**
     * Both property getters read the static info shared by all instances.
     */
    public Object getProperty(String name) {
        return info.getProperty(name);
    }

    public Map<String, Object> getProperties() {
        return info.getProperties();
    }

    /**
     * Reports a rule failure to the context. FATAL exceptions are rethrown; ERROR-tagged
     * exceptions and any exception that is not a RuntimeMessageException use code 10 and set the
     * map error; all other RuntimeMessageExceptions use code 11 and leave the flag unchanged.
     */
    private static void logMessage(Exception ex, Context context, String targetFieldXpath, String[] sourceFieldXpaths, Object targetLine, Object[] sourceLines,
                                   boolean isEscapeField, CacheKey.MessageKey messageKey, boolean maskRawData) {
        int rc;
        if (ex instanceof RuntimeMessageException) {
            MessageInfo info = ((RuntimeMessageException)ex).getInfo();
            if (info.includesTag(Tag.FATAL)) {
                throw (RuntimeMessageException)ex;
            } else if (info.includesTag(Tag.ERROR)) {
                rc = 10;
                context.setMapError(true);
            } else {
                rc = 11;
            }
        } else {
            rc = 10;
            context.setMapError(true);
        }

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("exception", ex);
        // Masking overwrites the caller's source array in place, so the caller's values are
        // replaced as well.
        if (maskRawData) {
            if (sourceLines != null) {
                for (int i = 0; i < sourceLines.length; ++i) {
                    sourceLines[i] = "XXXXXXXX";
                }
            }

            targetLine = "XXXXXXXX";
        }

        // When the map error is set, null is sent as the target value, matching the null the rule
        // then returns.
        context.addMessage(rc, targetFieldXpath, sourceFieldXpaths, sourceLines, (context.getMapError() ? null : targetLine), properties, messageKey);
    }

}
