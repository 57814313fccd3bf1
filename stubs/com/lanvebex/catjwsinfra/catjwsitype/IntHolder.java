// Stand-in for the web-service client: an out-parameter holding a count.
package com.lanvebex.catjwsinfra.catjwsitype;

/**
 * Receives the number that a web-service call gives.
 */
public class IntHolder {

  private int value;

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
