// Stand-in for the web-service client: the token of a session on a web service.
package com.lanvebex.catjwsinfra;

/**
 * A session token, known by its name.
 */
public class SessionToken {

  private String name;

  public SessionToken(String name) {
    this.name = name;
  }

  public boolean equals(Object other) {
    return (other instanceof SessionToken) && name.equals(((SessionToken) other).name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
