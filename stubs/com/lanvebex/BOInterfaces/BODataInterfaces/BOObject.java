// Stand-in for the portal's business-object engine: a business object.
package com.lanvebex.BOInterfaces.BODataInterfaces;

/**
 * A business object of the engine.
 */
public interface BOObject {
}
