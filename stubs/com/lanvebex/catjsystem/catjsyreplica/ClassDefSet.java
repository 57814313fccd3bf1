// Stand-in for the portal's replica: the classes of a replica.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

/**
 * The ordered classes of a replica.
 */
public class ClassDefSet {

  private Vector<ClassDef> items = new Vector<ClassDef>();

  void add(ClassDef classDef) {
    items.addElement(classDef);
  }

  public int getCount() {
    return items.size();
  }

  public ClassDef getItem(int index) {
    return items.elementAt(index);
  }

  /**
   * @return the first class with that name, null if none
   */
  public ClassDef getItem(String name) {
    for (ClassDef classDef : items) {
      if (classDef.getName().equals(name)) {
        return classDef;
      }
    }
    return null;
  }

  public void remove(int index) {
    items.removeElementAt(index);
  }
}
