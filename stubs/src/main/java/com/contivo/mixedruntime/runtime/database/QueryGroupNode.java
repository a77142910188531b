// Stand-in for the transform runtime that hosts the generated map classes: database query groups, which this map does not have.
package com.contivo.mixedruntime.runtime.database;

public class QueryGroupNode {
  public static class AttrField {
  }
}
