// Stand-in for the portal's dialog framework: a layout constraint.
package com.lanvebex.catjdialog;

/**
 * Where a widget stands in its frame: row, column, spans, justification and resize.
 */
public class GC {

  int[] values;

  public GC(int row, int column, int rowSpan, int columnSpan, int justification, int resize) {
    values = new int[] {row, column, rowSpan, columnSpan, justification, resize};
  }
}
