// Stand-in for the web-service client: an out-parameter holding a session token.
package com.lanvebex.catjwsinfra;

/**
 * Receives the session token of a logon call.
 */
public class SessionTokenHolder {

  private SessionToken value;

  public SessionToken getValue() {
    return value;
  }

  public void setValue(SessionToken value) {
    this.value = value;
  }
}
