// Stand-in for the transform runtime that hosts the generated map classes: the kinds of document a side reads or writes.
package com.contivo.mixedruntime.model;

public enum IOType {
  XML
}
