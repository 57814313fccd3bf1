/*
 * Records a web-service session token against an adapter name in the register manager of a given
 * session, as one step of the BO method framework. The caller sets the context, then calls run
 * with the token holder, the session and the adapter name. Every input is traced before the
 * registration, and the results stay an empty array because run never writes any.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.BOInterfaces.exception.BOException;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

public class StoreSessionLogin implements BOMethodStdImpl 
{

	public static String COMPONENT_NAME = "PPRNPEWebServices";
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);

	Object obj_result[] =new Object[0];
	BOUserExeAccessContext _context;
	int result_code =1;

	public void setExecutionContext(BOUserExeAccessContext p_context) 
	{
		_context = p_context;
	}

	/*
	* run(parameters : Array)
	*
	* Input Parameters
	*			parameters[0] : SessionTokenHolder
	*			parameters[1] : CATSession pSession
	*			parameters[2] : String pAdapterName
	*
	*/

	public void run(Object[] p_input) throws BOMethodExecutionException {

		// Fewer than three inputs fail before any tracing is done. Entries beyond index 2 are
		// traced but otherwise ignored.
		if( p_input == null || p_input.length < 3 )
		{
			throw new BOMethodExecutionException(
					new BOException( "Missing parameter to execute ExecuteQuery method" ) );
		}

		for (int i=0; i<p_input.length; i++)
		{
			_trace.traceText(">>>>>> StoreSessionLogin input["+i+"]="+p_input[i]);
		}

		// A null adapter name skips registration without any error. Otherwise a wrong type at
		// index 0, 1 or 2 throws ClassCastException straight out of run, not wrapped in
		// BOMethodExecutionException.
		if (p_input[2]!=null)
		{
			WSRegisterManager 	registerManager = WSRegisterManager.getRegisterManager((CATSession)p_input[1]);
			registerManager.registerSessionToken((String)p_input[2], ((SessionTokenHolder)(p_input[0])).getValue());
		}
	} 

	public void attachedOn(BOObject target){}

	public void detached() {}

	/**
	 * This is the empty array set at construction, because run assigns no result.
	 */
	public Object[] getResults() throws BOMethodExecutionException { return obj_result; }

	public int getErrorCode() { return result_code; }

	public String[] getErrorMessages() { return null; }

	public EventObject[] getEventsToSend() { return null; }

	public Exception getExceptionToThrow() { return null; }

}
