// Stand-in for the portal's replica: an instance of a class.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Hashtable;

/**
 * An instance of a class: one value for each attribute index of its class.
 */
public class Instance {

  private ClassDef classDef;
  private Hashtable<Integer, Object> values = new Hashtable<Integer, Object>();

  Instance(ClassDef classDef) {
    this.classDef = classDef;
  }

  public ClassDef getClassDef() {
    return classDef;
  }

  /**
   * @return the value at that attribute index, null when unset or when the class has no
   *         attribute at that index
   */
  public Object getValue(int index) {
    if (index < 0 || index >= classDef.getAttributes().getCount()) {
      return null;
    }
    return values.get(Integer.valueOf(index));
  }

  /**
   * Sets the value at an attribute index of the class; a null value clears it.
   */
  public void setValue(int index, Object value) {
    if (index < 0 || index >= classDef.getAttributes().getCount()) {
      throw new IndexOutOfBoundsException("no attribute " + index + " in class " + classDef.getName());
    }
    if (value == null) {
      values.remove(Integer.valueOf(index));
    } else {
      values.put(Integer.valueOf(index), value);
    }
  }
}
