// Stand-in for the web-service client: an out-parameter holding a string.
package com.lanvebex.catjwsinfra.catjwsitype;

/**
 * Receives the string that a web-service call gives.
 */
public class StringHolder {

  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
