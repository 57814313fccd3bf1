// Stand-in for the portal's replica: the attributes of a class.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

/**
 * The ordered attributes of a class; an instance's values follow the same indexes.
 */
public class AttributeDefList {

  private ClassDef owner;
  private Vector<AttributeDef> items = new Vector<AttributeDef>();

  AttributeDefList(ClassDef owner) {
    this.owner = owner;
  }

  public int getCount() {
    return items.size();
  }

  public AttributeDef getItem(int index) {
    return items.elementAt(index);
  }

  public void add(AttributeDef attribute) {
    attribute.classDef = owner;
    items.addElement(attribute);
  }

  public void remove(int index) {
    items.remove(index).classDef = null;
  }
}
