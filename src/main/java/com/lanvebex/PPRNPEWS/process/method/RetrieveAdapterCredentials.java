/*
 * Gets single-sign-on credentials for an adapter and copies them into the execution context as
 * string pairs. The mapping alias comes from the adapter's SSOMapping implementation property, or
 * is the adapter name itself when that property is null. PrereqOnSSO then returns the credentials
 * as a Hashtable. A failure during that lookup is printed and turns into null, so run copies
 * nothing. Results are never assigned and stay empty.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNPEWS.sso.PrereqOnSSO;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;

/**
 * <b>Description :</b> <br>
 * 
 * Retrieve Credential and fill the context.
 *                      
 */
public class RetrieveAdapterCredentials implements BOMethodStdImpl {
	Object[] obj_result = new Object[0];
	/**
	 * Must be set through setExecutionContext before run. Only a BOUserExeContext receives values.
	 */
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
		
		Hashtable authInfo= WASretreiveSSOCredential((CATSession)inputParam[0], (String)inputParam[1]);
		// A null context fails instanceof, so nothing is copied, the same as for other context
		// types.
		if ((authInfo != null) &&  (_context instanceof BOUserExeContext)) {
			Enumeration it = authInfo.keys();
			while (it.hasMoreElements()){
				// Keys and values are cast to String, so a non-String entry throws
				// ClassCastException out of run.
				String key = (String)it.nextElement();
				((BOUserExeContext)_context).putValue(key, (String)authInfo.get(key));
			}	
		}
	}
	
	
	/**
	 * Returns null instead of throwing for any Throwable inside the try. A null register manager
	 * makes the property call throw there, which also yields null. getRegisterManager itself runs
	 * outside the try, so a failure in it propagates.
	 */
	public Hashtable WASretreiveSSOCredential(CATSession session, String adapterName) {
		
		WSRegisterManager wsRMgr = WSRegisterManager.getRegisterManager(session);
		try {
			
			String userSSOmappingAlias = wsRMgr.getImplPropertyForAdapter(session, adapterName, "SSOMapping");
			// Example: adapter "A" with no SSOMapping property uses alias "A", and with the
			// property set to "X" it uses "X".
			if (userSSOmappingAlias == null)
				userSSOmappingAlias = adapterName;
			
			return PrereqOnSSO.retreiveSSOCredentialAsHashtable(null, session, userSSOmappingAlias, "");
		}catch(Throwable e){
			e.printStackTrace();
		}
		return null;
	}
	

	public void attachedOn(BOObject bomethodcontainer) {}
	public void detached()  {}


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
