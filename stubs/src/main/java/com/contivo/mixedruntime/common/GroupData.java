// Stand-in for the transform runtime that hosts the generated map classes: a group as the output sees it; only its name is used here.
package com.contivo.mixedruntime.common;

public class GroupData extends NodeData {
  public GroupData(String name, String namespace, boolean option, Object extra) {
    super(name);
  }
}
