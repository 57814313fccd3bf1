// Stand-in for the portal registry: the rows of a result table.
package com.lanvebex.PPRNBregistry.controler.defaultkit;

import java.util.Vector;

/**
 * The rows of a result table, in the order they are added.
 */
public class DefaultWSResultSet {

  Vector<Object[]> rows;

  public DefaultWSResultSet(int initialCapacity) {
    rows = new Vector<Object[]>(initialCapacity);
  }

  public void addRow(Object[] row) {
    rows.addElement(row);
  }
}
