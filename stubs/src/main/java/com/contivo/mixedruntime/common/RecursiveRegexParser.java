// Stand-in for the transform runtime that hosts the generated map classes: the regex parser, which serves only a resource this map does not ship; a plain stand-in that
// compiles and parses as the plain pull parser does.
package com.contivo.mixedruntime.common;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class RecursiveRegexParser extends MXParser {
  public RecursiveRegexParser(XmlPullParser parser, ParsingMachine.MachineFinder finder, String rootXpath) {
  }
}
