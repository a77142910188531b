// Stand-in for the transform runtime that hosts the generated map classes: a side's data map, written by the parser's thread and read by the target side's.
package com.contivo.mixedruntime.model;

import java.util.concurrent.ConcurrentHashMap;

public class ForgetfulCache<K, V> extends ConcurrentHashMap<K, V> implements DiskBackedMap<K, V> {
  public ForgetfulCache(String name, boolean inMemory) {
  }
}
