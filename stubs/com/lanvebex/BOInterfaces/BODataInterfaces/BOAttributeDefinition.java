// Stand-in for the portal's business-object engine: an attribute of a form definition.
package com.lanvebex.BOInterfaces.BODataInterfaces;

/**
 * The definition of a form attribute: the Java class of its values.
 */
public class BOAttributeDefinition {

  private String dataType;

  public BOAttributeDefinition(String dataType) {
    this.dataType = dataType;
  }

  /**
   * @return the Java class name of the attribute's values
   */
  public String getDataType() {
    return dataType;
  }
}
