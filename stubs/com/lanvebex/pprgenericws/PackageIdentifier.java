// Stand-in for the generic web service: the identifier of a package (an environment).
package com.lanvebex.pprgenericws;

/**
 * A package's name and its id, which may be null.
 */
public class PackageIdentifier {

  private String name;
  private byte[] id;

  public PackageIdentifier(String name, byte[] id) {
    this.name = name;
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public byte[] getID() {
    return id;
  }
}
