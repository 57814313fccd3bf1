// Stand-in for the generic web service: the identifier of an object.
package com.lanvebex.pprgenericws;

/**
 * Identifies an object of the web service by the bytes of its id.
 */
public class Identifier {

  private byte[] identifier;

  public void setIdentifier(byte[] identifier) {
    this.identifier = identifier;
  }

  public byte[] getIdentifier() {
    return identifier;
  }
}
