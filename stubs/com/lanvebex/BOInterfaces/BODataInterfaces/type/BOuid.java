// Stand-in for the portal's business-object engine: the identifier of an object or attribute.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

/**
 * Identifies a business object or one of its attributes.
 */
public interface BOuid {
  public String getAsString();
}
