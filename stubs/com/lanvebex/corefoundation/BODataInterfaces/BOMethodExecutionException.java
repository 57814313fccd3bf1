// Stand-in for the portal's business-object engine: the error of a process method.
package com.lanvebex.corefoundation.BODataInterfaces;

/**
 * Thrown by a process method that can't run, for example with too few inputs.
 */
public class BOMethodExecutionException extends Exception {

  public BOMethodExecutionException(Exception cause) {
    super(cause);
  }
}
