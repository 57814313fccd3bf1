// Stand-in for the portal's business-object engine: its checked error.
package com.lanvebex.BOInterfaces.exception;

/**
 * An error of the business-object engine.
 */
public class BOException extends Exception {

  public BOException(String message) {
    super(message);
  }
}
