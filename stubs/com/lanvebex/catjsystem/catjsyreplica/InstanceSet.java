// Stand-in for the portal's replica: the instances of a class.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

/**
 * The ordered instances of a class.
 */
public class InstanceSet {

  private Vector<Instance> items = new Vector<Instance>();

  void add(Instance instance) {
    items.addElement(instance);
  }

  public int getCount() {
    return items.size();
  }

  public Instance getItem(int index) {
    return items.elementAt(index);
  }

  public void removeAll() {
    items.removeAllElements();
  }
}
