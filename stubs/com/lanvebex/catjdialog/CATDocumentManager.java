// Stand-in for the portal's dialog framework: the manager that shows message boxes.
package com.lanvebex.catjdialog;

/**
 * Shows the message boxes of a widget's document; this host writes them to System.err.
 */
public class CATDocumentManager {

  private static CATDocumentManager manager = new CATDocumentManager();

  public static CATDocumentManager getDocumentManager(CATDialog dialog) {
    return manager;
  }

  /**
   * Shows the error of a component.
   */
  public void errorBox(Exception error, String component, int style) {
    System.err.println("Error box [" + component + "] " + error.getMessage());
  }
}
