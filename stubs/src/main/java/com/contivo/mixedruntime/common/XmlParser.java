// Stand-in for the transform runtime that hosts the generated map classes: the source parser. It walks the pull parser and, at each matched element's end, has the
// element's block store what was read.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.InputBlock;
import com.contivo.transform.MapTrace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser implements InputParser<String> {
  private final XmlPullParser parser;
  private final Map<String, Integer> blockMap;
  private final InputBlock[] blocks;
  private DiskBackedMap<CacheKey, Object> dataMap;
  private Context context;
  private InputStream input;
  private String encoding;
  private String currNodeName;
  private final StringBuilder text = new StringBuilder();

  /**
   * The options of the full runtime after the data map are taken and not used.
   */
  public XmlParser(XmlPullParser parser, Map<String, Integer> blockMap, InputBlock[] blocks,
                   DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap,
                   boolean option1, String option2, long numBytesToPeek) {
    this.parser = parser;
    this.blockMap = blockMap;
    this.blocks = blocks;
    this.dataMap = dataMap;
  }

  /**
   * The pull parser refuses a null stream and declares a checked exception, so the stream is only
   * handed to it when parse starts.
   */
  public void setInput(InputStream input, String encoding) {
    this.input = input;
    this.encoding = encoding;
  }

  public boolean hasInput() {
    return input != null;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void resetMaps(DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap,
                        DiskBackedMap<CacheKey, Object> extraDataMap) {
    this.dataMap = dataMap;
  }

  public String getCurrNodeName() {
    return currNodeName;
  }

  public String getCurrValue() {
    return text.toString();
  }

  /**
   * An element's xpath is the group that the root block's xpath starts with, then the element
   * names. A matched element's index is the number of earlier siblings matched to the same block.
   */
  public void parse() throws Exception {
    parser.setInput(input, encoding);
    String rootXpath = blocks[0].getXpath();
    List<String> xpaths = new ArrayList<String>();
    xpaths.add(rootXpath.substring(0, rootXpath.indexOf('|')));
    List<Map<Integer, Integer>> matchedChildren = new ArrayList<Map<Integer, Integer>>();
    matchedChildren.add(new HashMap<Integer, Integer>());
    IterationList iterNav = new IterationList();
    iterNav.addIndex(0);
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event == XmlPullParser.START_TAG) {
        String xpath = xpaths.get(xpaths.size() - 1) + "|" + parser.getName();
        Integer number = blockMap.get(xpath);
        if (number != null) {
          Map<Integer, Integer> siblings = matchedChildren.get(matchedChildren.size() - 1);
          Integer index = siblings.get(number);
          index = index == null ? 0 : index;
          siblings.put(number, index + 1);
          iterNav.addIndex(index);
        }
        xpaths.add(xpath);
        matchedChildren.add(new HashMap<Integer, Integer>());
        text.setLength(0);
      } else if (event == XmlPullParser.TEXT) {
        text.append(parser.getText());
      } else if (event == XmlPullParser.END_TAG) {
        matchedChildren.remove(matchedChildren.size() - 1);
        Integer number = blockMap.get(xpaths.remove(xpaths.size() - 1));
        if (number != null) {
          end(blocks[number], iterNav);
          iterNav.removeLastIndex();
        }
      }
    }
  }

  private void end(InputBlock block, IterationList iterNav) {
    currNodeName = parser.getName();
    block.populate(iterNav, dataMap, context, this, null);
    for (InputBlock child : blocks) {
      if (child.isLooping() && child.getParent() == block) {
        child.endLoop(iterNav, dataMap, this, context);
      }
    }
    block.finish(iterNav, dataMap, null, context, this);
  }
}
