/*
 * Checks that at least two inputs are given and traces each one through a monitor shared by all
 * instances. It never assigns results, so getResults always returns the same empty array.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Checks and traces the query inputs; produces no results.
 */
public class PrepareQueryObject implements BOMethodStdImpl {
	static public String COMPONENT_NAME = "PPRNPEWebServices";
	/**
	 * Static and made once at class load from COMPONENT_NAME, which is initialised first.
	 */
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);	
	
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	/**
	 * Never changed here, so getErrorCode always returns 1.
	 */
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;		
	}	
	public void run(Object[] inputParam) throws BOMethodExecutionException	
	{
		// Null or fewer than two inputs throws, with a message that names ExecuteQuery.
		if ( (inputParam==null) || (inputParam.length<2))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute ExecuteQuery method")); 
		// Every input is traced, including extra ones and nulls, which the concatenation shows as
		// "null".
		for (int i=0;i<inputParam.length; ++i){
			_trace.traceText(">>>>>> input="+inputParam[i]);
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
