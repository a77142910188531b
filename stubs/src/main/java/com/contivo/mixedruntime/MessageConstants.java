// Stand-in for the transform runtime that hosts the generated map classes: the message constants a map may use; this one uses none.
package com.contivo.mixedruntime;

public interface MessageConstants {
}
