// Stand-in for the portal's business-object engine: the interface of the process methods.
package com.lanvebex.corefoundation.BODataProviderInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;

import java.util.EventObject;

/**
 * A process method: the engine creates it by name, sets its execution context, runs it with its
 * inputs and reads its results.
 */
public interface BOMethodStdImpl {
  public void setExecutionContext(BOUserExeAccessContext ctx);

  public void run(Object[] inputs) throws BOMethodExecutionException;

  public Object[] getResults() throws BOMethodExecutionException;

  public int getErrorCode();

  public String[] getErrorMessages();

  public EventObject[] getEventsToSend();

  public Exception getExceptionToThrow();

  public void attachedOn(BOObject container);

  public void detached();
}
