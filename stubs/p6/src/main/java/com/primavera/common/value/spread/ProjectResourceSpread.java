// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value.spread;

/** Named by the program's sheet settings only. */
public class ProjectResourceSpread {
}
