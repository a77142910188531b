// Stand-in for the transform runtime that hosts the generated map classes: the host's output, which writes the target document as XML with xpp3's serializer.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.OutputValue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.xmlpull.mxp1_serializer.MXSerializer;

public class XmlOutput extends OutputValue {
  private final MXSerializer serializer = new MXSerializer();

  public XmlOutput(OutputStream out, String encoding) {
    try {
      serializer.setOutput(out, encoding);
      serializer.startDocument(encoding, null);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void start(NodeData nodeData) {
    write(nodeData.getName(), null, false);
  }

  /**
   * A null value writes nothing.
   */
  public void value(NodeData nodeData, Object value) {
    if (value != null) {
      write(nodeData.getName(), value.toString(), true);
      setHasData(true);
    }
  }

  public void end() {
    write(null, null, true);
  }

  public void close() {
    try {
      serializer.endDocument();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private void write(String startName, String text, boolean end) {
    try {
      if (startName != null) {
        serializer.startTag(null, startName);
      }
      if (text != null) {
        serializer.text(text);
      }
      if (end) {
        serializer.endTag(serializer.getNamespace(), serializer.getName());
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
