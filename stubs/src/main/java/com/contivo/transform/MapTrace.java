// Stand-in for the transform runtime that hosts the generated map classes: a trace entry; this stand-in keeps no traces.
package com.contivo.transform;

public class MapTrace {
}
