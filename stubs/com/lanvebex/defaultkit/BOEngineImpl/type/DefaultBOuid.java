// Stand-in for the portal's business-object engine: a generated identifier.
package com.lanvebex.defaultkit.BOEngineImpl.type;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;

/**
 * A new unique identifier each time one is made.
 */
public class DefaultBOuid implements BOuid {

  private static int counter = 0;

  private String uid;

  public DefaultBOuid() {
    synchronized (DefaultBOuid.class) {
      uid = "BOuid-" + (++counter);
    }
  }

  public String getAsString() {
    return uid;
  }
}
