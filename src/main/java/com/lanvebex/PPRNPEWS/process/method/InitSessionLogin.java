/*
 * Builds a replica named getUserInformationResult with a Roles class holding one instance, whose
 * RoleName is the first input. When a second input is present and not null, it adds a Projects
 * class with one instance whose ProjectName is that input. It returns the replica and an empty
 * SessionTokenHolder. Failures after the input check are printed and rethrown wrapped.
 */
package com.lanvebex.PPRNPEWS.process.method;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeAccessContext;
import com.lanvebex.PPRNPEWS.utils.PPRReplicaServices;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;

import java.util.EventObject;

/**
 * Builds the role and optional project replica and an empty session token holder for a login.
 */
public class InitSessionLogin implements BOMethodStdImpl {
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
		// Only the role is required, so one input is enough.
		if ( (inputParam==null) || (inputParam.length<1))
		    throw new BOMethodExecutionException(new com.lanvebex.BOInterfaces.exception.BOException("Missing parameter to execute InitSessionLogin method")); 
		
		try {
			// Allocated first; any failure below is thrown on to the caller.
			obj_result = new Object[2];
		    
			Replica _infoRep = new Replica("getUserInformationResult");
			ClassDef role = _infoRep.createClassDef("Roles");
			// The class gets its RoleName attribute before the instance is created and given a
			// value by that attribute name.
			AttributeDef attr = new AttributeDef("RoleName",AttributeType.String);
			role.getAttributes().add(attr);
			// A null first input casts without error and is passed on as a null role name.
			PPRReplicaServices.setInstanceValue(role.createInstance(), "RoleName", (String)inputParam[0]);
			// Example: inputs {"R"} or {"R", null} give only Roles, while {"R", "P"} also adds
			// Projects with ProjectName "P".
			if ((inputParam.length > 1) && (inputParam[1] !=null)){
				ClassDef project = _infoRep.createClassDef("Projects");
				AttributeDef pattr = new AttributeDef("ProjectName",AttributeType.String);
				project.getAttributes().add(pattr);
				PPRReplicaServices.setInstanceValue(project.createInstance(), "ProjectName", (String)inputParam[1]);
			}
			obj_result[0] = _infoRep;
			// Slot 1 is a new holder with no token set.
			obj_result[1] = new SessionTokenHolder();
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
