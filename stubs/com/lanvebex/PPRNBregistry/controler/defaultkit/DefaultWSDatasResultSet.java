// Stand-in for the portal registry: a result table.
package com.lanvebex.PPRNBregistry.controler.defaultkit;

import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;

/**
 * A result table made of its name, its columns and its rows.
 */
public class DefaultWSDatasResultSet implements WSDatasResultSet {

  private String tableName;
  private DefaultWSMetaData metaData;
  private DefaultWSResultSet rows;

  public DefaultWSDatasResultSet(String tableName, DefaultWSMetaData metaData, DefaultWSResultSet rows) {
    this.tableName = tableName;
    this.metaData = metaData;
    this.rows = rows;
  }

  public String getTableName() {
    return tableName;
  }

  public String[] getColumnNames() {
    return metaData.columnNames;
  }

  public int getValueType(int column) {
    return metaData.columnDefs[column].getValueType();
  }

  public int getRowCount() {
    return rows.rows.size();
  }

  public Object[] getRow(int row) {
    return rows.rows.elementAt(row);
  }
}
