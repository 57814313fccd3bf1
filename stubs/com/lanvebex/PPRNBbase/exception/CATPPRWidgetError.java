// Stand-in for the portal base: the error shown by a widget.
package com.lanvebex.PPRNBbase.exception;

/**
 * An error of a widget; its message is the text of its key in the component's catalog.
 */
public class CATPPRWidgetError extends Exception {

  public CATPPRWidgetError(String component, String key) {
    super(Catalog.getText(component, key));
  }
}
