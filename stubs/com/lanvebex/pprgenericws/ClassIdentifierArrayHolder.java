// Stand-in for the generic web service: an out-parameter holding ClassIdentifiers.
package com.lanvebex.pprgenericws;

/**
 * Receives the ClassIdentifiers that a call gives.
 */
public class ClassIdentifierArrayHolder {

  private ClassIdentifier[] value;

  public Object getValue() {
    return value;
  }

  public void setValue(ClassIdentifier[] value) {
    this.value = value;
  }
}
