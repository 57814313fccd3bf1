// Stand-in for the portal's dialog framework: a label.
package com.lanvebex.catjdialog;

/**
 * A label: its title, and the texts of its dialog description.
 */
public class CATLabel extends CATDialog {

  private String title = "";

  public CATLabel(CATDialog parent, String name) {
    super(parent, name);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /**
   * @return the label's text for key in its dialog description, else defaultText
   */
  public String getNLS(String key, String defaultText) {
    String text = nls.get(key);
    return (text == null) ? defaultText : text;
  }
}
