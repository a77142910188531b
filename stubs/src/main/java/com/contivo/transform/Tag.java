// Stand-in for the transform runtime that hosts the generated map classes: the tags a message carries.
package com.contivo.transform;

public enum Tag {
  FATAL, ERROR
}
