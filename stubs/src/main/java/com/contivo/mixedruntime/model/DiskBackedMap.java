// Stand-in for the transform runtime that hosts the generated map classes: the map that holds a side's data by key; here it stays in memory.
package com.contivo.mixedruntime.model;

import java.util.Map;

public interface DiskBackedMap<K, V> extends Map<K, V> {
}
