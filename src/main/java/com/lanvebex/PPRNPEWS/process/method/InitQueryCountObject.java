/*
 * Prepares arguments for a count query. It looks up the register manager of the CATSession in the
 * first input and asks it for the session token of the use case named by the second. The result
 * pairs that token with a fresh IntHolder. Failures after the input check are printed and rethrown
 * wrapped in BOMethodExecutionException.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Builds the session token and the count holder for a count query.
 */
public class InitQueryCountObject implements BOMethodStdImpl {
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	/**
	 * Never changed here, so getErrorCode always returns 1.
	 */
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;		
	}	
	
	public void run(Object[] inputParam) throws BOMethodExecutionException	{
		// Null or fewer than two inputs throws before the try, so nothing is printed.
		if ( (inputParam==null) || (inputParam.length<2))
			throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute InitQueryCountObject method")); 
		
		try {
			// The array is made before the lookups; a failure is thrown on to the caller.
			obj_result = new Object[2];
			
			// A wrong input type throws ClassCastException here, which the catch wraps.
			CATSession session = (CATSession) inputParam[0];
			String usecase = (String)inputParam[1];
			WSRegisterManager wsRMgr = WSRegisterManager.getRegisterManager(session);
		
			// A null register manager throws here.
			SessionToken st = wsRMgr.getSessionToken(usecase);
			// If getSessionToken throws, obj_result keeps the new two-slot array with both slots
			// null.
			obj_result[0] = st;
			// A new IntHolder on every run, in slot 1.
			obj_result[1] = new IntHolder();
		}catch (Exception e){
			e.printStackTrace(); 
			throw new BOMethodExecutionException(e);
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
