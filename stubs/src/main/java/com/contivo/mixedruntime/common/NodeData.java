// Stand-in for the transform runtime that hosts the generated map classes: an element as the output sees it.
package com.contivo.mixedruntime.common;

public class NodeData {
  private final String name;

  public NodeData(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
