// Stand-in for the generic web service: an out-parameter holding PackageDefinitions.
package com.lanvebex.pprgenericws;

/**
 * Receives the PackageDefinitions that a call gives.
 */
public class PackageDefinitionArrayHolder {

  private PackageDefinition[] value;

  public Object getValue() {
    return value;
  }

  public void setValue(PackageDefinition[] value) {
    this.value = value;
  }
}
