// Stand-in for the generic web service: the identifier of a class (a type).
package com.lanvebex.pprgenericws;

/**
 * A class's name, its id, which may be null, and the id of its package.
 */
public class ClassIdentifier {

  private String name;
  private byte[] id;
  private byte[] packageId;

  public ClassIdentifier(String name, byte[] id, byte[] packageId) {
    this.name = name;
    this.id = id;
    this.packageId = packageId;
  }

  public String getName() {
    return name;
  }

  public byte[] getID() {
    return id;
  }
}
