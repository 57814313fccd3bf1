// Stand-in for the web-service client: the error of a web-service call.
package com.lanvebex.catjwsinfra;

/**
 * Thrown by a web-service call that the service refuses or can't answer.
 */
public class CATServiceException extends Exception {

  public CATServiceException(String message) {
    super(message);
  }
}
