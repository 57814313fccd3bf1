/*
 * Reads the user id from the CATSession given as first input and returns it as the only result.
 * Before that, it prints every input to standard output.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Returns the user id of the session given as first input.
 */
public class ExtractUserInfoFromSession implements BOMethodStdImpl {
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	/**
	 * Nothing here changes it, so getErrorCode always reports 1.
	 */
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;		
	}	
	public void run(Object[] inputParam) throws BOMethodExecutionException	
	{
		if ( (inputParam==null) || (inputParam.length<1))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute PrepareUserInfoFromSession method")); 
		// Prints every input, including extra ones, before any cast is made.
		for (int i=0;i<inputParam.length; ++i){
			System.out.println(">>>>>> input="+inputParam[i]);
		}
		// A non-CATSession first input throws ClassCastException, and a null one makes getUserID
		// throw NullPointerException. Neither is wrapped, and obj_result keeps its earlier value.
		CATSession session = (CATSession) inputParam[0];
		obj_result = new Object[1];
		obj_result[0] = session.getUserID();
		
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
