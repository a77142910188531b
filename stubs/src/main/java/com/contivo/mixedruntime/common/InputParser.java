// Stand-in for the transform runtime that hosts the generated map classes: what a source block reads from the parser at an element's end.
package com.contivo.mixedruntime.common;

public interface InputParser<T> {
  String getCurrNodeName();

  T getCurrValue();
}
