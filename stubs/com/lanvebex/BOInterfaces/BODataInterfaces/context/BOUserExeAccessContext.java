// Stand-in for the portal's business-object engine: the execution context of a method.
package com.lanvebex.BOInterfaces.BODataInterfaces.context;

/**
 * The context a process method runs in.
 */
public interface BOUserExeAccessContext {
}
