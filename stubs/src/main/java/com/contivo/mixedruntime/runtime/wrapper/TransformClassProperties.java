// Stand-in for the transform runtime that hosts the generated map classes: the class properties a map may use; this one uses none.
package com.contivo.mixedruntime.runtime.wrapper;

public interface TransformClassProperties {
}
