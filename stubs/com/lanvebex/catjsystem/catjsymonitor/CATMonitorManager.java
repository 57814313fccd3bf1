// Stand-in for the portal's system monitor manager: silent unless switched on with -Dtrace.<name>=true.
package com.lanvebex.catjsystem.catjsymonitor;

/**
 * Gives the monitor of a name. A monitor writes to System.err only when the system property
 * "trace.<name>" is true.
 */
public class CATMonitorManager {

  public static CATIMonitor get(final String name) {
    return new CATIMonitor() {
      public boolean isTracing(int level) {
        return Boolean.getBoolean("trace." + name);
      }

      public void traceText(String text) {
        if (isTracing(1)) {
          System.err.println("[" + name + "] " + text);
        }
      }

      public void traceException(String text, Throwable exception) {
        if (isTracing(1)) {
          System.err.println("[" + name + "] " + text);
          exception.printStackTrace();
        }
      }
    };
  }
}
