// Stand-in for the portal's replica: an attribute definition.
package com.lanvebex.catjsystem.catjsyreplica;

/**
 * A named and typed attribute of a class.
 */
public class AttributeDef {

  private String name;
  private AttributeType attributeType;
  ClassDef classDef;

  public AttributeDef(String name, AttributeType attributeType) {
    this.name = name;
    this.attributeType = attributeType;
  }

  public String getName() {
    return name;
  }

  public AttributeType getAttributeType() {
    return attributeType;
  }

  /**
   * @return the class whose attribute list holds this attribute, null before it is added
   */
  public ClassDef getClassDef() {
    return classDef;
  }
}
