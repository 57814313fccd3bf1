// Stand-in for the portal registry: the columns of a result table.
package com.lanvebex.PPRNBregistry.controler.defaultkit;

/**
 * The column names of a result table and their definitions.
 */
public class DefaultWSMetaData {

  String[] columnNames;
  DefaultWSColumnDef[] columnDefs;

  /**
   * Columns of the default value type.
   */
  public DefaultWSMetaData(String[] columnNames) {
    this(columnNames, new DefaultWSColumnDef[columnNames.length]);
    for (int i = 0; i < columnNames.length; i++) {
      columnDefs[i] = new DefaultWSColumnDef(0);
      columnDefs[i].setName(columnNames[i]);
    }
  }

  public DefaultWSMetaData(String[] columnNames, DefaultWSColumnDef[] columnDefs) {
    this.columnNames = columnNames;
    this.columnDefs = columnDefs;
  }
}
