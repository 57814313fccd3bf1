/*
 * Finds the web service registered for an adapter. The register manager is looked up from the
 * session in the first input and asked about the adapter name in the second. Each input is traced
 * through a monitor that all instances share. When no register manager is found, run returns
 * without error and the results stay as they were, an empty array for a fresh instance.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * <b>Description :</b> <br>
 * 
 * Find the webservice
 * from a Adapter Name (FreeInput)
 *                      
 */
public class GetWebServiceForAdapter implements BOMethodStdImpl {
	static public String COMPONENT_NAME = "PPRNPEWebServices";
	/**
	 * Static and made once at class load from COMPONENT_NAME, which is initialised first.
	 * Assigning COMPONENT_NAME later does not change this monitor.
	 */
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);	
	
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;		
	}	
	public void run(Object[] inputParam) throws BOMethodExecutionException	
	{
		// Null or fewer than two inputs throws, with a message that names ExecuteQuery.
		if ( (inputParam==null) || (inputParam.length<2))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute ExecuteQuery method")); 
		for (int i=0;i<inputParam.length; ++i){
			_trace.traceText(">>>>>> input="+inputParam[i]);
		}
		
		WSRegisterManager wsRMgr = WSRegisterManager.getRegisterManager((CATSession) inputParam[0]);
		// A null manager skips the lookup silently, with no error code or message set.
		if (wsRMgr != null) {
			obj_result = new Object[1];
			// A second input that is not a String throws ClassCastException, unwrapped.
			obj_result[0] = wsRMgr.getWebServiceForAdapter((String)inputParam[1]);
			_trace.traceText(">>>>>> adapter="+obj_result[0]);
		}
	}
	
	public void attachedOn(BOObject bomethodcontainer) {}
	public void detached() {}


	public Object[] getResults() throws BOMethodExecutionException {
		return obj_result;
	}
	public int getErrorCode() {
		return result_code ;
	}
	public String[] getErrorMessages() {
		return null;
	}

	public EventObject[] getEventsToSend() {
		return null;
	}
	public Exception getExceptionToThrow() {
		return null;
	}
	

}
