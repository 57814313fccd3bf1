// Stand-in for the portal's dialog framework: a combo box.
package com.lanvebex.catjdialog;

import java.util.Arrays;

/**
 * A combo box: its items and the chosen one.
 */
public class CATComboBox extends CATDialog {

  private String[] items = new String[0];
  private String selection;

  public CATComboBox(CATDialog parent, String name) {
    super(parent, name);
  }

  /**
   * Replaces the items; the first one is chosen.
   */
  public void setItems(String[] items) {
    this.items = items;
    selection = (items.length > 0) ? items[0] : null;
  }

  /**
   * Chooses one of the items, as the user does.
   */
  public void setSelection(String item) {
    if (!Arrays.asList(items).contains(item)) {
      throw new IllegalArgumentException(item + " is not an item of " + getName());
    }
    selection = item;
  }

  /**
   * @return the chosen item, null when there is none
   */
  public String getSelection() {
    return selection;
  }
}
