/*
 * Reads an XML source through a pull parser and feeds its data into a transform context as six
 * numbered input blocks: a root group "source" at slot 0 and five field blocks s1 to s5 beneath
 * it. A static initializer loads the restrictions and builds the shared block array once per
 * class. Each instance wraps an MXParser in an XmlParser, with a RecursiveRegexParser in between
 * when a serialized machine resource is present. The XmlParser also receives the shared block
 * table, the xpath-to-index map and the instance's own cache. Callers must call setContext before
 * parse or reset, since both use the context. parse hands the work to a one-shot Akka actor that
 * runs the parser, sets isFinished and signals the context's inbox when input ends.
 */
import akka.actor.ActorRef;
import akka.actor.UntypedActor;

import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.InputParser;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationList;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.common.ParsingMachine;
import com.contivo.mixedruntime.common.RecursiveRegexParser;
import com.contivo.mixedruntime.common.XmlParser;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.InputBlock;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.transform.MapTrace;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class In_Transform_Groupsource_to_Grouptarget0 implements Input
{
  
	/**
	 * Output sink whose value callback has an empty body, so any value passed to it is dropped.
	 */
	protected static final Output NOOP_VISITOR = new OutputValue(){public void value(NodeData nd, Object v){}};
    public static final IOType TYPE = IOType.XML;

    /**
     * Character encoding handed to the parser both in the constructor and in setSource.
     */
    public static final String ENCODING = "ISO-8859-1";
    private XmlParser parser;
    /**
     * Maps each block's XPath string to its slot in blocks, e.g. "Groupsource|source|s3" to 3;
     * filled by the first constructor to run and shared by every instance.
     */
    private static Map<String,Integer> blockMap = new HashMap<String,Integer>();
    /**
     * Per-instance cache that the blocks write parsed values into; reset swaps in a fresh one.
     */
    private DiskBackedMap<CacheKey,Object> dataMap;
    private Context transformContext;
    /**
     * Starts true so an instance built with a null stream reports itself finished; cleared when a
     * stream is set and set again when parsing ends.
     */
    private boolean isFinished = true;
    /**
     * Static, so the value passed to the most recently constructed instance governs the validation
     * flag used in every field block's getData and populateField calls, across all instances.
     */
    private static boolean iterationValidationOff = false;
    private static Map<String, String[][]> restrictions = new HashMap<String, String[][]> ();
    /**
     * Six slots, indexed by each block's getNumber; declared before the static block so the array
     * already exists when createSourceBlocks fills it.
     */
    public static InputBlock[] blocks = new InputBlock[6];
    
    static
    {
      try
      {  
      	  // Loads the restrictions class by name through this class's own loader and instantiates
      	  // it with its no-arg constructor; if that or block creation fails, the error below stops
      	  // the class from initializing.
      	  restrictions = ((Restrictions) In_Transform_Groupsource_to_Grouptarget0.class.getClassLoader().loadClass("S_Restriction_In_Transform_Groupsource_to_Grouptarget0").newInstance()).getRestrictions();
	      createSourceBlocks();
      }
      catch (Exception e)
      {
	      // Once static initialization fails, the JVM reports NoClassDefFoundError on later uses
	      // of the class instead of running with empty blocks.
	      throw new ExceptionInInitializerError(e);
      }
    }
    
    /**
     * Builds the parser chain for one input stream; numBytesToPeek goes to XmlParser unchanged,
     * and a null stream leaves the instance finished until setSource supplies one.
     */
    public In_Transform_Groupsource_to_Grouptarget0(final InputStream input, final long numBytesToPeek, boolean iterationValidationOff) throws Exception
    {
	In_Transform_Groupsource_to_Grouptarget0.iterationValidationOff = iterationValidationOff;
	XmlPullParser parser = new MXParser();
	// With XmlPull namespace processing on, element names are reported as local names and their
	// namespaces are resolved separately.
	parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
    ParsingMachine.MachineFinder mf = null;
    // Optional serialized machine finder stored beside this class; when the resource is absent mf
    // stays null and the plain pull parser is used.
    InputStream regexStream = In_Transform_Groupsource_to_Grouptarget0.class.getResourceAsStream("In_Transform_Groupsource_to_Grouptarget0_regex.ser");
    if(regexStream != null)
    {
	    ObjectInputStream ois = new ObjectInputStream(regexStream);
	    mf = (ParsingMachine.MachineFinder) ois.readObject();
	    ois.close();
     }
    if(mf != null)
    {
	    // Wraps the pull parser with the deserialized machines, scoped by the root block's XPath
	    // string.
	    parser = new RecursiveRegexParser(parser, mf, "Groupsource|source");
    }	    

	dataMap = new ForgetfulCache("SOURCE",true);
        this.parser = new XmlParser(parser, blockMap, blocks, dataMap, null, true, "<>", numBytesToPeek);
	this.parser.setInput(input,ENCODING);
	if(input != null)
	    isFinished = false;
	// blockMap is static and shared by all instances, so it is filled only once; the check sits
	// inside the lock, so no instance reads it while another is still filling it.
	synchronized(blockMap)
	{
	    if(blockMap.isEmpty())
	    {
		    for (int i = 0; i < blocks.length; i++)
		    {
			  // Key is the block's XPath and value its slot, e.g. "Groupsource|source" maps to 0
			  // and "Groupsource|source|s5" to 5.
			  blockMap.put(blocks[i].getXpath(), i);  
		    }
	    }
	}
	
    }
    
    public boolean isFinished()
    {
	return isFinished;
    }
    
    /**
     * Starts a fresh cache for transform count tCount. The new map is registered with the context,
     * the identity buffer for tCount is reset, and the parser is pointed at the new map.
     * setContext must have run first, or transformContext is null here.
     */
    public void reset(int tCount)
    {
        dataMap = new ForgetfulCache("SOURCE",true);
        transformContext.setInputDataMap(dataMap, tCount);
        transformContext.resetIdentityBuffer(tCount);
	parser.resetMaps(dataMap, null, null);
    }
    
	public boolean hasSource(){return parser.hasInput();}

    /**
     * Reopens this reader on a new stream; input must be an InputStream or the cast throws
     * ClassCastException, and isFinished is cleared before the parser gets it.
     */
    public void setSource(Object input)
    {
	isFinished = false;
	parser.setInput((InputStream) input, ENCODING);
    }
 
    /**
     * Must run before parse and reset: it registers the current cache with the context,
     * initializes the identity buffer and gives the parser the same context.
     */
    public void setContext(Context transformContext)
    {
	this.transformContext = transformContext;
    	this.transformContext.addInputDataMap(dataMap);
	this.transformContext.initializeIdentityBuffer();
	parser.setContext(this.transformContext);
    }
    
    public void setLoader(IDataLoader loader){}
    
    /**
     * Returns the shared static array itself, so anything a caller changes in it affects every
     * instance.
     */
    public Block[] getOutputBlocks(){ return blocks;}
    
    public Map<String, Integer> getBlockMap(){ return blockMap; }
    
    public DiskBackedMap<CacheKey,Object> getDataMap(){ return dataMap; }

    /**
     * No trace map is kept; callers get null here and from getExtraDataMap.
     */
    public DiskBackedMap<CacheKey,MapTrace> getTraceMap(){ return null; }

    public DiskBackedMap<CacheKey,Object> getExtraDataMap(){ return null; }


    /**
     * Fills slot 0 with the root group block, then createSourceBlocks0 fills slots 1 to 5 with its
     * child field blocks.
     */
    public static void createSourceBlocks()
    {

	addBlock(new InputBlock()
	{
      private final int depth = 2;
      private final String name = "source";
      String xPath = "Groupsource|source";

      public int getNumber(){ return 0; }
      
      // Fetches the root's data with validation forced on, whatever the static flag says; null
      // means the input does not match, which aborts with a RuntimeException before any start
      // event reaches output.
      public void start(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap , Output output){
    	  
    	  if(ParserUtil.getData(this, getNumber(), true, iterNav, outMap, transformContext, traceMap) == null)
    		  throw new RuntimeException("Input Data does not match the Interface definition");
    	  output.start(new GroupData("source","",false,null));
      }

      public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 

          // Stores the current element name under the root's key for this iteration, then has the
          // context process the block under that key.
          CacheKey key = iterNav.getKey(this,true);
		  outMap.put(key,((InputParser<?>)input).getCurrNodeName());      
		  transformContext.processBlock(this, key);
      }
      
      public String getName(){ return name; }
      
      public void finish(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, DiskBackedMap < CacheKey,MapTrace > traceMap,Context transformContext, Object input){ 

    	  // Passes the range from this block's number 0 to lastChild's 5, which spans the root and
    	  // all five field blocks.
    	  ParserUtil.fillNoData(blocks, getNumber(), lastChild(), iterNav, outMap, traceMap, transformContext, input);
      }
      
      // Slot of the last child block, s5; must change if field blocks are added after it.
      public int lastChild(){ return 5; }
                                     
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

		    
	},0); 

	createSourceBlocks0(); 
    }

/**
 * Fills slots 1 to 5 with field blocks that differ only in name, XPath and number; each reports
 * blocks[0] as its parent.
 */
public static void createSourceBlocks0()
    {

	addBlock(new InputBlock()
	{
        private final int depth = 3;
        private final String name = "s1";
        String xPath = "Groupsource|source|s1";

        // Format settings repeated unchanged for all five fields; the 200 here matches the value
        // given to each FieldData in process.
        FieldFormat format = new FieldFormat(200, 1,0,10,10,false, -1,new FieldFormat.ValueLimiters(null,false,null,false),new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, true,' ',true,false),"",null,0,null,false,null, -1,6,0,true,null,false);
		public FieldFormat getFieldFormat() { return format; }   

        public String getLogicalRecord(){
      	return "Groupsource|source|s1";
        }
        
        public int getNumber(){ return 1; }
               
        public Block getParent(){ return blocks[0]; }
         
        public boolean isMandatory(){ return false; }
         
        // Reported as looping, which makes getRealIndices require a recorded loop key before it
        // reads any indices.
        public boolean isLooping(){return true;}
        
        public void process(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap,Output output){
      	// Reads index 0 of this block's data, validating according to the static
      	// iterationValidationOff flag, and emits it as element field s1.
      	Object currData = ParserUtil.getData(this, 0, iterationValidationOff, iterNav, outMap, transformContext, traceMap);
      	output.value(new FieldData("s1","",1,200,false,FieldData.FieldType.element, null),currData);
        }

        public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Object input,Context transformContext) {

    	  // The loop key records that this block's loop has ended; the containsKey check stops a
    	  // repeated endLoop for the same key from storing it or processing it twice.
    	  CacheKey loopKey = iterNav.getLoopKey(this,true);
    	  if(!outMap.containsKey(loopKey))
    	  {
    	      // Stores the last XPath segment: lastIndexOf finds the final '|' in
    	      // "Groupsource|source|s1", so the substring after it is "s1".
    	      outMap.put(loopKey,xPath.substring(xPath.lastIndexOf('|') + 1));
    	      transformContext.processBlock(this, loopKey);
    	  }
    	  return;
          }
         
        public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 
      	  CacheKey key = iterNav.getKey(this,true);
      	  // An existing entry for this key wins, so later matches under the same iteration key are
      	  // ignored.
      	  if(outMap.containsKey(key))
  	      		return;
      	
      	  // Stores the field under key, using this block's current index in the iteration
      	  // hierarchy.
      	  ParserUtil.populateField(this, key,iterNav.getIndex(this,false),-1,iterationValidationOff, true, iterNav, outMap, transformContext, input, traceMap,true,false);
        }
        
        public String getName(){ return name; }
                                       
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

	},1); 

	// Same shape as s1 but numbered 2 with XPath "Groupsource|source|s2"; getNumber, the addBlock
	// slot and the blockMap entry must stay in step.
	addBlock(new InputBlock()
	{

        public String getLogicalRecord(){
        	return "Groupsource|source|s2";
        }
        
        private final String name = "s2";
        String xPath = "Groupsource|source|s2";

        FieldFormat format = new FieldFormat(200, 1,0,10,10,false, -1,new FieldFormat.ValueLimiters(null,false,null,false),new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, true,' ',true,false),"",null,0,null,false,null, -1,6,0,true,null,false);
		public FieldFormat getFieldFormat() { return format; }   

        private final int depth = 3;

        public int getNumber(){ return 2; }

        public Block getParent(){ return blocks[0]; }
         
        public boolean isMandatory(){ return false; }
         
        public boolean isLooping(){return true;}
        
        public void process(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap,Output output){
      	Object currData = ParserUtil.getData(this, 0, iterationValidationOff, iterNav, outMap, transformContext, traceMap);
      	output.value(new FieldData("s2","",1,200,false,FieldData.FieldType.element, null),currData);
        }

        public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Object input,Context transformContext) {

      	  CacheKey loopKey = iterNav.getLoopKey(this,true);
      	  if(!outMap.containsKey(loopKey))
      	  {
  	      // Takes "s2", the text after the last '|', as the value recorded for the loop key.
  	      outMap.put(loopKey,xPath.substring(xPath.lastIndexOf('|') + 1));
  	      transformContext.processBlock(this, loopKey);
      	  }
      	  return;
        }
         
        public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 
      	  CacheKey key = iterNav.getKey(this,true);
      	  if(outMap.containsKey(key))
  	      		return;
      	
      	  ParserUtil.populateField(this, key,iterNav.getIndex(this,false),-1,iterationValidationOff, true, iterNav, outMap, transformContext, input, traceMap,true,false);
        }
        
        public String getName(){ return name; }
                                       
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

	},2); 

	// Third field block, numbered 3 under the same root parent as the others.
	addBlock(new InputBlock()
	{

        public String getLogicalRecord(){
        	return "Groupsource|source|s3";
        }
        
        private final String name = "s3";
        String xPath = "Groupsource|source|s3";

        FieldFormat format = new FieldFormat(200, 1,0,10,10,false, -1,new FieldFormat.ValueLimiters(null,false,null,false),new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, true,' ',true,false),"",null,0,null,false,null, -1,6,0,true,null,false);
		public FieldFormat getFieldFormat() { return format; }   

        private final int depth = 3;

        public int getNumber(){ return 3; }

        public Block getParent(){ return blocks[0]; }
         
        public boolean isMandatory(){ return false; }
         
        public boolean isLooping(){return true;}
        
        public void process(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap,Output output){
      	Object currData = ParserUtil.getData(this, 0, iterationValidationOff, iterNav, outMap, transformContext, traceMap);
      	output.value(new FieldData("s3","",1,200,false,FieldData.FieldType.element, null),currData);
        }

        public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Object input,Context transformContext) {

      	  CacheKey loopKey = iterNav.getLoopKey(this,true);
      	  if(!outMap.containsKey(loopKey))
      	  {
  	      outMap.put(loopKey,xPath.substring(xPath.lastIndexOf('|') + 1));
  	      transformContext.processBlock(this, loopKey);
      	  }
      	  return;
        }
         
        public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 
      	  CacheKey key = iterNav.getKey(this,true);
      	  if(outMap.containsKey(key))
  	      		return;
      	
      	  ParserUtil.populateField(this, key,iterNav.getIndex(this,false),-1,iterationValidationOff, true, iterNav, outMap, transformContext, input, traceMap,true,false);
        }
        
        public String getName(){ return name; }
                                       
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

	},3); 

	// Fourth field block, numbered 4; it follows the same populate, process and endLoop rules as
	// s1.
	addBlock(new InputBlock()
	{

        public String getLogicalRecord(){
        	return "Groupsource|source|s4";
        }
        
        private final String name = "s4";
        String xPath = "Groupsource|source|s4";

        FieldFormat format = new FieldFormat(200, 1,0,10,10,false, -1,new FieldFormat.ValueLimiters(null,false,null,false),new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, true,' ',true,false),"",null,0,null,false,null, -1,6,0,true,null,false);
		public FieldFormat getFieldFormat() { return format; }   

        private final int depth = 3;

        public int getNumber(){ return 4; }

        public Block getParent(){ return blocks[0]; }
         
        public boolean isMandatory(){ return false; }
         
        public boolean isLooping(){return true;}
        
        public void process(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap,Output output){
      	Object currData = ParserUtil.getData(this, 0, iterationValidationOff, iterNav, outMap, transformContext, traceMap);
      	output.value(new FieldData("s4","",1,200,false,FieldData.FieldType.element, null),currData);
        }

        public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Object input,Context transformContext) {

      	  CacheKey loopKey = iterNav.getLoopKey(this,true);
      	  if(!outMap.containsKey(loopKey))
      	  {
  	      outMap.put(loopKey,xPath.substring(xPath.lastIndexOf('|') + 1));
  	      transformContext.processBlock(this, loopKey);
      	  }
      	  return;
        }
         
        public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 
      	  CacheKey key = iterNav.getKey(this,true);
      	  if(outMap.containsKey(key))
  	      		return;
      	
      	  ParserUtil.populateField(this, key,iterNav.getIndex(this,false),-1,iterationValidationOff, true, iterNav, outMap, transformContext, input, traceMap,true,false);
        }
        
        public String getName(){ return name; }
                                       
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

	},4); 

	// Last field block; its number 5 is the value the root's lastChild returns.
	addBlock(new InputBlock()
	{

        public String getLogicalRecord(){
        	return "Groupsource|source|s5";
        }
        
        private final String name = "s5";
        String xPath = "Groupsource|source|s5";

        FieldFormat format = new FieldFormat(200, 1,0,10,10,false, -1,new FieldFormat.ValueLimiters(null,false,null,false),new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, true,' ',true,false),"",null,0,null,false,null, -1,6,0,true,null,false);
		public FieldFormat getFieldFormat() { return format; }   

        private final int depth = 3;

        public int getNumber(){ return 5; }

        public Block getParent(){ return blocks[0]; }
         
        public boolean isMandatory(){ return false; }
         
        public boolean isLooping(){return true;}
        
        public void process(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, DiskBackedMap < CacheKey,MapTrace > traceMap,Output output){
      	Object currData = ParserUtil.getData(this, 0, iterationValidationOff, iterNav, outMap, transformContext, traceMap);
      	output.value(new FieldData("s5","",1,200,false,FieldData.FieldType.element, null),currData);
        }

        public void endLoop(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Object input,Context transformContext) {

      	  CacheKey loopKey = iterNav.getLoopKey(this,true);
      	  if(!outMap.containsKey(loopKey))
      	  {
  	      outMap.put(loopKey,xPath.substring(xPath.lastIndexOf('|') + 1));
  	      transformContext.processBlock(this, loopKey);
      	  }
      	  return;
        }
         
        public void populate(IterationHierarchy iterNav, DiskBackedMap<CacheKey,Object> outMap, Context transformContext, Object input, DiskBackedMap < CacheKey,MapTrace > traceMap ){ 
      	  CacheKey key = iterNav.getKey(this,true);
      	  if(outMap.containsKey(key))
  	      		return;
      	
      	  ParserUtil.populateField(this, key,iterNav.getIndex(this,false),-1,iterationValidationOff, true, iterNav, outMap, transformContext, input, traceMap,true,false);
        }
        
        public String getName(){ return name; }
                                       
		  public String getXpath()
		  {
			  return xPath;
		  }
		  
		  public int getDepth()
		  {
			  return depth;
		  }

	},5); 

  }
	  
	/**
	 * Places a block at slot n. n must equal the block's getNumber, since the blocks pass that
	 * number to ParserUtil and the root passes it to fillNoData along with the array. An n of 6 or
	 * more throws ArrayIndexOutOfBoundsException.
	 */
	protected static void addBlock(InputBlock block, int n)
	{
		blocks[n] = block;
	}
	
	public void parse()
	{
	// Creates a new actor under a name made unique by a random UUID and sends it one InputMessage;
	// this returns without waiting, so completion shows through isFinished or the inbox signal.
	transformContext.addActor(InputActor.class, this.getClass().getName() + UUID.randomUUID()).tell(new InputMessage(), ActorRef.noSender());
	}
	
	/**
	 * Inner rather than static, so each message holds this reader and gives the static actor
	 * access to its parser and context.
	 */
	public class  InputMessage
	{
		
		public void parse()
		{
		    try
		    {
                // InputTerminated ends parsing quietly, and any other exception goes to the
                // context's terminate. Both paths still set isFinished and notify the inbox
                // afterwards.
                parser.parse();
		    }
		    catch(ParserUtil.InputTerminated e)
			{}
		    catch(Exception e)
			{
			    transformContext.terminate(e);
			}
            isFinished = true;
            transformContext.getInbox().getRef().tell("",ActorRef.noSender());//Notify the context's inbox that input is done
	    
		}
	}
// =================Actor===========================
	public static class InputActor extends UntypedActor
	{
   		/**
   		 * Stops itself on the first InputMessage, so each actor serves one parse; Akka applies the
   		 * stop after the current message, so m.parse still runs to completion on the actor's
   		 * thread.
   		 */
   		public void onReceive(Object msg) throws Exception
   		{
   			// Messages of any other type are ignored.
   			if(msg instanceof InputMessage)
   			{
   				final InputMessage m = (InputMessage)msg;
				getContext().stop(getSelf());
   				m.parse();
   			}
   		}
	}
	
	/**
	 * Returns a new IterationList filled from iterNav; iterNav must be an IterationList or the
	 * cast throws ClassCastException.
	 */
	private static IterationList copy(IterationHierarchy iterNav)
	{
		IterationList tmpCopy = new IterationList();
	    tmpCopy.copy((IterationList)iterNav);
	    return tmpCopy;
	}
	
	/**
	 * Collects the Integer values stored under successive indices of block below the current
	 * iteration; returns null when the block loops but its loop key was never recorded.
	 */
	private static List<Integer> getRealIndices(Block block, IterationList iterNav, DiskBackedMap<CacheKey,Object> outMap)
	{
		if(block.isLooping())
		{
			if(!outMap.containsKey(iterNav.getLoopKey(block, true)))
				return null;
		}
		List<Integer> loopIndices = new ArrayList<Integer>();
		// Appends a trailing index 0 and advances it while keys exist; e.g. Integers 4 and 9 under
		// indices 0 and 1 with nothing under 2 give [4, 9], and iterNav ends as it began.
		iterNav.addIndex(0);
		CacheKey iterKey = iterNav.getKey(block, true);
		while(outMap.containsKey(iterKey))
		{
			Object indexObj = outMap.get(iterKey);
			// A value that is not an Integer ends the walk early, just as a missing key does.
			if (!(indexObj instanceof Integer))
				break;
			loopIndices.add((Integer)indexObj);
			// Replaces the last index with itself plus one, moving to the next sibling key.
			iterNav.addIndex(iterNav.removeLastIndex() + 1);
			iterKey = iterNav.getKey(block, true);
		}
		iterNav.removeLastIndex(); //removing extra index
		return loopIndices;

	}
	

}
