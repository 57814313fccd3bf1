// Stand-in for the generic web service: the definition of a package (an environment).
package com.lanvebex.pprgenericws;

/**
 * A package's identifier and the alias shown for it.
 */
public class PackageDefinition {

  private PackageIdentifier identifier;
  private String alias;

  public PackageDefinition(PackageIdentifier identifier, String alias) {
    this.identifier = identifier;
    this.alias = alias;
  }

  public PackageIdentifier getIdentifier() {
    return identifier;
  }

  public String getAlias() {
    return alias;
  }
}
