// Stand-in for the portal's business-object engine: the user's execution context.
package com.lanvebex.defaultkit.BOEngineImpl;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;

import java.util.Hashtable;

/**
 * Keeps the values put during the user's execution and numbers the instances of each definition.
 */
public class DefaultBOUserExeContext implements BOUserExeContext {

  private Hashtable<String, String> values = new Hashtable<String, String>();
  private Hashtable<String, Integer> instanceNumbers = new Hashtable<String, Integer>();

  public void putValue(String name, String value) {
    values.put(name, value);
  }

  public String getValue(String name) {
    return values.get(name);
  }

  /**
   * @return 1, 2, 3... for the successive instances of a definition
   */
  public synchronized int getNewInstanceNumber(BOuid definition, BOObject father) {
    Integer last = instanceNumbers.get(definition.getAsString());
    int number = (last == null) ? 1 : last.intValue() + 1;
    instanceNumbers.put(definition.getAsString(), Integer.valueOf(number));
    return number;
  }
}
