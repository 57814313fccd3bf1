/*
 * Converts a ReplicaHolder and a String, the first two inputs, into a WSDatasResultSet through
 * WSDatasConvertor and returns it as the only result. With null or fewer than two inputs, run
 * throws before converting. getResults returns an empty array until a run completes.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.PPRNPEWS.utils.WSDatasConvertor;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Convert DataSet to WSDatas
 *
 */
public class ConvertDataSetToWSDatas implements BOMethodStdImpl {
	/**
	 * Replaced by a one-slot array only after the conversion returns, so a failing conversion
	 * leaves the earlier value.
	 */
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	int result_code = 1;
	
	public void setExecutionContext(BOUserExeAccessContext ctx){
		_context = ctx;	
	}	
	public void run(Object[] inputParam) throws BOMethodExecutionException	
	{
		// Inputs past the second are ignored.
		if ( (inputParam==null) || (inputParam.length<2))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute ExecuteQuery method")); 
		
		// Inputs of the wrong type throw ClassCastException, which passes out unwrapped because
		// nothing here catches it.
		WSDatasResultSet wsdataresultset = WSDatasConvertor.convertFrom((ReplicaHolder)inputParam[0], (String)inputParam[1]);
		obj_result = new Object[1];
		obj_result[0] = wsdataresultset;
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
