// Stand-in for the portal registry: a web-service result table.
package com.lanvebex.PPRNBregistry.controler.interfaces.type;

/**
 * A result table: its name, its columns with their value types, and its rows.
 */
public interface WSDatasResultSet {
  public String getTableName();

  public String[] getColumnNames();

  /**
   * @return the value type code of a column (0 default, 1 Integer, 10 Date, 11 name-like)
   */
  public int getValueType(int column);

  public int getRowCount();

  public Object[] getRow(int row);
}
