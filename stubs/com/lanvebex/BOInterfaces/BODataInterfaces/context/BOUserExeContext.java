// Stand-in for the portal's business-object engine: the user's execution context.
package com.lanvebex.BOInterfaces.BODataInterfaces.context;

/**
 * A context that keeps named values for the user's execution.
 */
public interface BOUserExeContext extends BOUserExeAccessContext {
  public void putValue(String name, String value);

  public String getValue(String name);
}
