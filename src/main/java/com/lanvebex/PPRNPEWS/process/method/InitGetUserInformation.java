/*
 * Wraps the first two inputs, a user name and a password, into a UserNamePassword. It returns that
 * with a new empty ReplicaHolder as a two-slot result. Inputs past the second are ignored.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;
import com.lanvebex.pprgenericws.UserNamePassword;

import java.util.EventObject;

/**
 * Builds the user name/password and an empty replica holder for a user information call.
 */
public class InitGetUserInformation implements BOMethodStdImpl {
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
		if ( (inputParam==null) || (inputParam.length<2))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute InitGetUserInformation method")); 
		
		// Position 0 holds the credential and position 1 the holder.
		obj_result = new Object[2];
		// Null inputs cast without error and reach UserNamePassword as null. Non-String inputs
		// throw ClassCastException, which is not wrapped.
		obj_result[0] = new UserNamePassword((String)inputParam[0], (String)inputParam[1]);
		obj_result[1] = new ReplicaHolder();
		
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
