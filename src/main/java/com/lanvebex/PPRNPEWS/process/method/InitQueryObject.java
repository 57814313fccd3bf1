package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Builds the session token, the optional start index and size, and the result holder for a query.
 */
public class InitQueryObject implements BOMethodStdImpl {
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;		
	}	
	public void run(Object[] inputParam) throws BOMethodExecutionException	
	{
		// Needs a CATSession and a use case name; a third and fourth Integer input are optional.
		if ( (inputParam==null) || (inputParam.length<2))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute InitQueryObject method")); 
		
		try {
			// Allocated before the lookups; a failure is thrown on to the caller.
			obj_result = new Object[4];
			
			CATSession session = (CATSession) inputParam[0];
			String usecase = (String)inputParam[1];
			
			WSRegisterManager wsRMgr = WSRegisterManager.getRegisterManager(session);
		
			SessionToken st = wsRMgr.getSessionToken(usecase);
			obj_result[0] = st;
			// The start index is 0 when the third input is absent.
			obj_result[1] = ((inputParam.length > 2) ? (Integer)inputParam[2] : new Integer("0"));
			// The size is -1 when the fourth input is absent; a non Integer input makes the cast
			// fail.
			obj_result[2] = ((inputParam.length > 3) ? (Integer)inputParam[3] : new Integer("-1"));
			obj_result[3] = new ReplicaHolder();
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
