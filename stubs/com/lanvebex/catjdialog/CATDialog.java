// Stand-in for the portal's dialog framework: a widget of the (non-visual) widget tree.
package com.lanvebex.catjdialog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A named widget with its children. A widget joins its parent's children when it is made.
 */
public class CATDialog {

  private String name;
  private Vector<CATDialog> children = new Vector<CATDialog>();
  private boolean visibility = true;
  /** The texts of the widget's dialog description, by key. */
  Hashtable<String, String> nls = new Hashtable<String, String>();
  /** The layout constraint given by the frame. */
  GC constraints;

  public CATDialog(CATDialog parent, String name) {
    this.name = name;
    if (parent != null) {
      parent.children.addElement(this);
    }
  }

  public String getName() {
    return name;
  }

  public Enumeration getChildren() {
    return children.elements();
  }

  public boolean getVisibility() {
    return visibility;
  }

  public void setVisibility(boolean visibility) {
    this.visibility = visibility;
  }
}
