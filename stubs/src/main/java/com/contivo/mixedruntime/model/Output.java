// Stand-in for the transform runtime that hosts the generated map classes: where the target side writes its document.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.NodeData;

public interface Output {
  void start(NodeData nodeData);

  void value(NodeData nodeData, Object value);

  void end();

  void close();

  void setHasData(boolean hasData);

  boolean isHasData();

  void setForceOutput(boolean forceOutput);

  void setFillMinOccurs(boolean fillMinOccurs);

  void setIndex(int index);

  void resetIndex();

  void setLooping();
}
