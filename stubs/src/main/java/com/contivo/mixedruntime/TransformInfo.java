// Stand-in for the transform runtime that hosts the generated map classes: the map's properties, by name.
package com.contivo.mixedruntime;

import java.util.HashMap;
import java.util.Map;

public class TransformInfo {
  private final Map<String, Object> properties = new HashMap<String, Object>();

  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  public Map<String, Object> getProperties() {
    return properties;
  }
}
