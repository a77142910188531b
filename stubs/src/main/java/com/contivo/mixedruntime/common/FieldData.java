// Stand-in for the transform runtime that hosts the generated map classes: a field as the output sees it; only its name is used here.
package com.contivo.mixedruntime.common;

public class FieldData extends NodeData {
  public enum FieldType {
    element
  }

  public FieldData(String name, String namespace, int minLength, int maxLength, boolean option, FieldType type,
                   Object extra) {
    super(name);
  }
}
