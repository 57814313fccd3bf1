// Stand-in for the portal's system trace: silent unless switched on with -Dtrace.<name>=true.
package com.lanvebex.catjsystem;

/**
 * A named trace. It writes to System.err only when the system property "trace.<name>" is true.
 */
public class CATTrace {

  private String name;

  private CATTrace(String name) {
    this.name = name;
  }

  public static CATTrace getTrace(String name) {
    return new CATTrace(name);
  }

  public boolean isActivated() {
    return Boolean.getBoolean("trace." + name);
  }

  public void println(String text) {
    if (isActivated()) {
      System.err.println("[" + name + "] " + text);
    }
  }
}
