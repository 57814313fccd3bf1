// Stand-in for the portal's business-object engine: an identifier given by name.
package com.lanvebex.defaultkit.BOEngineImpl.type;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;

/**
 * An identifier named in a name space; it reads as its name.
 */
public class StringBOuid implements BOuid {

  private String space;
  private String name;

  public StringBOuid(String space, String name) {
    this.space = space;
    this.name = name;
  }

  public String getAsString() {
    return name;
  }
}
