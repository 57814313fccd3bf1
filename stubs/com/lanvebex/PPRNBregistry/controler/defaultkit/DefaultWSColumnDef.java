// Stand-in for the portal registry: a column of a result table.
package com.lanvebex.PPRNBregistry.controler.defaultkit;

import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSColumnDefinition;

/**
 * A named column with its value type code.
 */
public class DefaultWSColumnDef implements WSColumnDefinition {

  private int valueType;
  private String name;

  public DefaultWSColumnDef(int valueType) {
    this.valueType = valueType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getValueType() {
    return valueType;
  }
}
