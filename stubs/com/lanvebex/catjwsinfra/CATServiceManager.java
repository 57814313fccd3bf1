// Stand-in for the web-service client: the registry of the web services by name.
package com.lanvebex.catjwsinfra;

import java.util.Hashtable;

/**
 * Keeps the web services of this process, each under its name.
 */
public class CATServiceManager {

  private static CATServiceManager instance = new CATServiceManager();

  private Hashtable<String, Object> services = new Hashtable<String, Object>();

  public static CATServiceManager getInstance() {
    return instance;
  }

  /**
   * @return the service registered under name, null if none
   */
  public Object findService(String name) {
    return services.get(name);
  }

  public void registerService(String name, Object service) {
    services.put(name, service);
  }
}
