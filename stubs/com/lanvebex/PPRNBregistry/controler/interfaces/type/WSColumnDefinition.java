// Stand-in for the portal registry: a column of a web-service result table.
package com.lanvebex.PPRNBregistry.controler.interfaces.type;

/**
 * A named column of a result table.
 */
public interface WSColumnDefinition {
  public String getName();
}
