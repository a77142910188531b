// Stand-in for the transform runtime that hosts the generated map classes: regex parsing machines, which serve only a resource this map does not ship; a plain stand-in.
package com.contivo.mixedruntime.common;

import java.io.Serializable;

public class ParsingMachine {
  public static class MachineFinder implements Serializable {
  }
}
