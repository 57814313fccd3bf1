// Stand-in for the portal base: reads the message catalogs of the components.
package com.lanvebex.PPRNBbase.exception;

import java.io.InputStream;
import java.util.Properties;

/**
 * The message catalog of a component is "<component>.properties" on the class path.
 */
class Catalog {

  /**
   * @return the text of key in the component's catalog, else key itself
   */
  static String getText(String component, String key) {
    Properties catalog = new Properties();
    try (InputStream in = Catalog.class.getClassLoader().getResourceAsStream(component + ".properties")) {
      if (in != null) {
        catalog.load(in);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return catalog.getProperty(key, key);
  }
}
