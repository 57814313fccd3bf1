// Stand-in for the portal base: the error of a controller call.
package com.lanvebex.PPRNBbase.exception;

/**
 * An error of a portal controller; its message is the text of its key in the component's catalog.
 */
public class CATPPRCtrlError extends Exception {

  public CATPPRCtrlError(Exception cause, String component, String key) {
    super(Catalog.getText(component, key), cause);
  }
}
