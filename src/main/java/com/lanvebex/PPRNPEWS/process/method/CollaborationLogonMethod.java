/*
 * Loads a collaboration logon class by reflection and creates an instance of it from the
 * CATSession given as first input. It then returns one result: a SessionTokenHolder wrapping a
 * token built from a fixed name. getResults gives the array set by the last run that succeeded, or
 * an empty array before any run. A failure inside the try block is printed and rethrown wrapped in
 * BOMethodExecutionException, and obj_result keeps its earlier value.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.lang.reflect.Constructor;
import java.util.EventObject;

public class CollaborationLogonMethod implements BOMethodStdImpl {
	/**
	 * Starts empty and is only ever replaced by a new array, so getResults never returns null.
	 */
	Object[] obj_result = new Object[0];
	BOUserExeAccessContext _context;
	/**
	 * Nothing here changes it, so getErrorCode always reports 1.
	 */
	int result_code = 1;
	
	
	public CollaborationLogonMethod() {
	}

	public void setExecutionContext(BOUserExeAccessContext ctx) {
		_context = ctx;
	}

	public void run(Object[] bOInputParameters)
			throws BOMethodExecutionException {
		// A null or empty input array fails before any reflection, outside the try, so it is not
		// printed.
		if (bOInputParameters == null || bOInputParameters.length < 1)
			throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute ExecuteQuery method")); 
		System.out.println("CollaborationLogonMethod started");
		String logonClassName ="com.lanvebex.enovcollaborationui.enovctrcollaboration.query.CollaborationLogon";
		
		 try {
			// An absent class raises ClassNotFoundException, which the catch wraps.
			Class logonClass = Class.forName(logonClassName);
			System.out.println("CollaborationLogonMethod myClass="+logonClass);
			// Requires a public constructor taking exactly one CATSession, otherwise
			// NoSuchMethodException is raised.
			Constructor constructor = logonClass.getConstructor(new Class[] {CATSession.class});
			System.out.println("CollaborationLogonMethod _constructor="+constructor);
			// The first input must be a CATSession; any other type makes the cast fail, and the
			// catch below throws it on to the caller.
			Object logon = constructor.newInstance(new Object[] {(CATSession)bOInputParameters[0]});
			System.out.println("CollaborationLogonMethod i_class="+logon);
			
			// One slot, filled only after the instance was created without error.
			obj_result = new Object[1];
			SessionTokenHolder sessionTokenHolder = new SessionTokenHolder();
			// The token comes from a fixed name, not from the logon instance or the input session.
			SessionToken sessionToken = new SessionToken("ENOVCOLLABORATION.STUserSession");
			sessionTokenHolder.setValue(sessionToken);
			obj_result[0] = sessionTokenHolder;
			
			
		}catch(Exception e){
			e.printStackTrace();
			throw new BOMethodExecutionException(e);
		}
	}

	public Object[] getResults() throws BOMethodExecutionException {
		return obj_result;
	}

	public int getErrorCode() {
		return result_code;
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

	public void attachedOn(BOObject bomethodcontainer) {
	}

	public void detached() {
	}

}
