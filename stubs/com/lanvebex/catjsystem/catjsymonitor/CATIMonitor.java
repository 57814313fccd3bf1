// Stand-in for the portal's system monitor interface.
package com.lanvebex.catjsystem.catjsymonitor;

/**
 * A named monitor that traces text and exceptions.
 */
public interface CATIMonitor {
  public boolean isTracing(int level);

  public void traceText(String text);

  public void traceException(String text, Throwable exception);
}
