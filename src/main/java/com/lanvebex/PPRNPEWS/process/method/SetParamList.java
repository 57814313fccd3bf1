package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.BOInterfaces.exception.BOException;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;
import java.util.Hashtable;

/**
 * Business-object method that puts one key/value pair into a Hashtable and returns that table as
 * its only result.
 */
public class SetParamList implements BOMethodStdImpl 
{
	Object obj_result[] =new Object[0];
	BOUserExeAccessContext _context = null;
	int result_code =1;
	
	public void setExecutionContext(BOUserExeAccessContext p_context)
	{
		_context = p_context;
	}

/*
* run(parameters : Array)
*
* Input Parameters
*			parameters[0] : (String) key to insert
*			parameters[1] : (Object) value to insert
*			parameters[2] :(Hashtable < String, Object )
* Ouput Parameters
*			obj_result[0] : the Hashtable holding the inserted pair
*/
	public void run(Object[] parameters) throws BOMethodExecutionException 
	{
		// Both the key and the value are required; the table is optional.
		if( parameters == null || parameters.length < 2 )
		{
			throw new BOMethodExecutionException(
					new BOException( "Missing parameter to execute SetParamList method" ) );
		}
		try 
		{
			String pKey = (String)parameters[0];
			Object pValue	  = parameters[1];
			// With no third parameter a new empty table is used. When one is given, that same
			// table is changed in place and returned, so the caller sees the new entry.
			Hashtable pListIn	  = (parameters.length > 2 ? (Hashtable)parameters[2] : new Hashtable());
			// Hashtable rejects a null key or value, so a null here throws. The catch below
			// throws it on to the caller.
			pListIn.put(pKey,pValue);
			// obj_result is only replaced once the put has succeeded.
			obj_result = new Object[1];
			obj_result[0] = pListIn;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new BOMethodExecutionException(e);
		}
	} 

	public void attachedOn(BOObject target){
	}

	public void detached() {
	}
	
	public Object[] getResults() throws BOMethodExecutionException {
		return obj_result;
	}
	
	/**
	 * Always 1, whether run succeeded or failed.
	 */
	public int getErrorCode() { return result_code; }
	public String[] getErrorMessages() { return null; }
	public EventObject[] getEventsToSend() { return null; }
	public Exception getExceptionToThrow() { return null; }

}
