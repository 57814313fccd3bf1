// Stand-in for the portal's dialog framework: a text field.
package com.lanvebex.catjdialog;

/**
 * A text field holding what the user typed; empty at first.
 */
public class CATTextField extends CATDialog {

  private String text = "";

  public CATTextField(CATDialog parent, String name) {
    super(parent, name);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
