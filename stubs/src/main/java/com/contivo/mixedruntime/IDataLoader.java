// Stand-in for the transform runtime that hosts the generated map classes: a data loader, which this map does not use.
package com.contivo.mixedruntime;

public interface IDataLoader {
}
