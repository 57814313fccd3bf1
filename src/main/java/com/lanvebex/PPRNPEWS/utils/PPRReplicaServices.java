/*
 * Helpers over the replica model that find attributes by name, read and write instance values by
 * attribute name, and build or tear down a replica's class definitions. checkReplicaClasses adds a
 * META_MODEL class whose Integer attributes are the union of the data classes' attribute names.
 * Its first instance holds a column type code per attribute, taken from getColumnType, and its
 * second a sort code; PPRReplicaSortServices.sort reads and updates the instance at index 1.
 * cleanReplicaClasses empties a replica by clearing each class's instances and attributes and
 * removing the class. All state lives in the replicas passed in; the class itself keeps only the
 * trace monitor.
 */
package com.lanvebex.PPRNPEWS.utils;

import com.lanvebex.PPRNBbase.query.PPRCriteriaSort;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

import java.util.Enumeration;
import java.util.Hashtable;

public class PPRReplicaServices
{
	private static final String COMPONENT_NAME = "PPRNPEWebServices";
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);
	public static final String META_MODEL = "_AllModel_";
	public static final String ATTRIBUTE_UID = "_WS_UID_";

	//-----------------------------------------------------------------------
	// Class AttributeDefList methods 
	//-----------------------------------------------------------------------
	public static final int getAttributeIndex(AttributeDefList attrList, String attrName)
	{
		// Linear scan that returns the first position whose name equals attrName exactly. It
		// returns -1 when either argument is null or no name matches, and callers treat -1 as
		// "absent".
		int ret = -1;	
		if (attrList!=null && attrName !=null)
		{
			int count = attrList.getCount();
			for (int i=0; i<count; i++)
			{
			    AttributeDef attr = attrList.getItem(i);
			    if (attrName.equals(attr.getName()))
				{
			      ret = i;
			      break;
			    }
		  	}
		}
		return ret;
	}

	//-----------------------------------------------------------------------
	// Class Instance methods 
	//-----------------------------------------------------------------------
	public static final Object getInstanceValue(Instance instance, String attrName)
	{
		Object ret=null;
		// Returns null both when the class has no such attribute and when the stored value is
		// null, so callers cannot tell the two cases apart.
		int attrIndex = getAttributeIndex(instance.getClassDef().getAttributes(),attrName);
		if (attrIndex!=-1)
		{
			ret = instance.getValue(attrIndex);
		}
		return ret;
	}
	public static final void setInstanceValue(Instance instance, String attrName, Object value)
	{
		// An unknown attribute name is silently ignored and leaves the instance unchanged.
		int attrIndex = getAttributeIndex(instance.getClassDef().getAttributes(),attrName);
	    if (attrIndex!=-1)
	    {
	    	instance.setValue(attrIndex, value);
	    }
	}
	
	/**
	 * Initialize the Replica classes in order to be used with dynamic query
	 * @param p_outReplicaHolder the replica output holder
	 */
	public static final void checkReplicaClasses(ReplicaHolder p_outReplicaHolder,String className)
	{
		checkReplicaClasses(p_outReplicaHolder,className,null);
	}
	
	/**
	 * Initialize the Replica classes in order to be used with dynamic query
	 * @param p_outReplicaHolder the replica output holder
	 * @param p_criteriaSort the sort criteria, null otherwise
	 */
	public static final void checkReplicaClasses(ReplicaHolder p_outReplicaHolder,String className,PPRCriteriaSort p_criteriaSort)
	{
		// Returns without any change for a null holder, a null replica or a null class set.
		if (p_outReplicaHolder==null)
		{  return;  }

		Replica 		replica 		= null;
		
		replica =p_outReplicaHolder.getValue();
		if (replica !=null)
		{
			ClassDefSet classDefSet = replica.getClasses();
	      
			// The META_MODEL class is built only once. If it already exists, later calls do
			// nothing, so they neither refresh column types nor apply a new sort criterion.
			if (classDefSet!=null && classDefSet.getItem(META_MODEL)==null)
			{ 
		        ClassDef classDefAllMod = replica.createClassDef(META_MODEL);
		        AttributeDefList attrListAllMod = classDefAllMod.getAttributes();
		        Hashtable  hash=new Hashtable();
		        for (int classIndex=0;classIndex<classDefSet.getCount();classIndex++)
		        {
		        	ClassDef classDef = classDefSet.getItem(classIndex);
		        	String className2 = classDef.getName(); 
		            // Skips the META_MODEL class itself. With className null every other class
		            // contributes; otherwise only the class of that exact name does.
		            if (!META_MODEL.equals(className2))
		            {
		            	if (className==null || className.equals(className2))
		            {
		            	if (_trace.isTracing(1))
		            	{
		            		_trace.traceText("PPRReplicaServices.checkReplicaClasses className="+className2+"");
		            	}

		            	AttributeDefList attrList = classDef.getAttributes();
		        		int attrListSize = attrList.getCount();

		        		if (_trace.isTracing(1))
		            	{
		            		_trace.traceText("PPRReplicaServices.checkReplicaClasses # attributeDefList="+attrListSize+"");
		            	}
		   		        if (attrListSize>0)
		   		        {
		   		        	// An exception here is printed and ends this class's attribute loop,
		   		        	// so its remaining attributes are not added. The outer loop then goes
		   		        	// on with the next class.
		   		        	try
		   		        	{
		   		        	for (int i=0; i<attrListSize; ++i)
		   		        	{

		   		              AttributeDef attr 	= attrList.getItem(i);
		   		              String attrName	= attr.getName();

		   		              // Store attribute if doesn't exist
		   		              if (getAttributeIndex(attrListAllMod,attrName)==-1)
		   		              {
		   		            	  // When several classes share an attribute name, the first class
		   		            	  // met decides its column type and later duplicates are skipped.
		   		            	  attrListAllMod.add(new AttributeDef(attrName,AttributeType.Integer));
		   		            	  hash.put(attrName,new Integer(getColumnType(attr)));
		   		              }
		   		        	}
		   		        	}
		   		        	catch (Exception e)
		   		        	{
		   		        		e.printStackTrace();
		   		        	}
		   		        }
		                    
		            	}
		            }
		        }
		        // Create the column type instance and the sort instance
		        Instance inst 	= classDefAllMod.createInstance(); 
		        // Creation order matters: the first instance holds column types and the second
		        // holds sort codes, because the sorter reads the sort instance at index 1.
		        Instance instSort = classDefAllMod.createInstance(); 

		        // hash holds exactly the attributes added to META_MODEL, so each of them gets a
		        // value in both instances. Hashtable order is unspecified, but it does not change
		        // the result because each value is set by index.
		        for (Enumeration enumerator = hash.keys(); enumerator.hasMoreElements(); )
		        {
		            String attrName = (String)enumerator.nextElement();
		            // Column type of the attribute
		            inst.setValue(
		                    getAttributeIndex(attrListAllMod,attrName),
		                    hash.get(attrName));
		            
		            // Sort code: 1 ascending, 2 descending, 0 no sort
		            if (p_criteriaSort!=null &&
		            		attrName.equals(p_criteriaSort.getAttributeName()))
		            {
			      		// Example: an ascending criterion on "Owner" puts 1 in Owner's slot and 0
			      		// in every other slot; a descending one puts 2 there instead.
			      		int attSort = (p_criteriaSort.getAscending()?
			      						1:
			      						2);
		            	instSort.setValue(
			                    getAttributeIndex(attrListAllMod,attrName),
				      			new Integer(attSort));
		            }
		            else
		            {
		            	instSort.setValue(
		                    getAttributeIndex(attrListAllMod,attrName),
			      			new Integer(0));
		            }

		        }
			}
		}
	}
	
	/**
	 * Does nothing.
	 * @param p_outReplicaHolder the replica output holder
	 */
	public static final void checkReplicaModels(ReplicaHolder p_outReplicaHolder,String className)
	{
		checkReplicaModels(p_outReplicaHolder,className,null);
	}
	
	/**
	 * Does nothing.
	 * @param p_outReplicaHolder the replica output holder
	 * @param p_criteriaSort the sort criteria, null otherwise
	 */
	public static final void checkReplicaModels(ReplicaHolder p_outReplicaHolder,String className,PPRCriteriaSort p_criteriaSort)
	{

	}

	
	/**
	 * Clean a Replica Classes
	 * @param replica the Replica to clean
	 */
	public static final void cleanReplicaClasses(Replica replica)
	{
		if (replica!=null)
		{
			ClassDefSet classDefSet = replica.getClasses();
			// i-- followed by remove(i+1) removes the class just cleaned and, with the loop's i++,
			// keeps i at 0. Each pass therefore handles the first remaining class until getCount()
			// reaches 0.
			for (int i=0;i<classDefSet.getCount();i++)
		  	{
				ClassDef classDef = classDefSet.getItem(i);
				cleanReplicaClassDef(classDef);
				i--;
				classDefSet.remove(i+1);
		  	}
		}
	}
	
	/**
	 * Clean the ClassDef Attributes
	 * @param classDef the ClassDef to clean
	 */
	public static final void cleanReplicaClassDef(ClassDef classDef)
	{
		if (classDef!=null)
		{
			// Attributes are cleared only when the instance set is non-null; a class without one
			// keeps its attributes.
			if (classDef.getInstances()!=null)
			{
				classDef.getInstances().removeAll();
		    	
				AttributeDefList attrList2 = classDef.getAttributes();
		    	// remove(j) followed by j-- keeps j at 0, so each pass drops the first attribute
		    	// until the list is empty.
		    	for (int j=0;j<attrList2.getCount();j++)
		    	{
		    		attrList2.remove(j);
		    		j--;
		    	}
			}
		}
	}
	
	 /**
     * Return column Type based on attribute type
     * @param p_attr the AttributeDef 
     */
    public static final int getColumnType(AttributeDef p_attr)
    {
        // No class name or attribute name is passed, so the class name comes from the attribute's
        // own ClassDef and the attribute name from p_attr.
        return getColumnType(p_attr,null,null);
    }
    
    /**
     * Return column Type based on attribute name
     * @param p_attr the AttributeDef
     * @param p_className (User Attribute usually)
     * @param p_attrName the attnribute name
     */
    protected static final int getColumnType(AttributeDef p_attr,Object p_className,String p_attrName)
    {
        int col_type=0;
        String attrName=p_attrName;
        // An Integer class argument is taken as the code itself and bypasses every other rule.
        if (p_className instanceof Integer)
        {
        	col_type=((Integer)p_className).intValue();
        }
        else
        {
	        if (p_attr!=null)
	        {
	        	// When p_attr is given, its own name replaces p_attrName for the name rules below.
	        	attrName=p_attr.getName();
	        	AttributeType type=p_attr.getAttributeType();
	        	if (p_className==null)
	        	{
	        		ClassDef classDef=p_attr.getClassDef();
	        		if (classDef!=null)
	        			p_className=classDef.getName();
	        	}
	
	        	// The type sets the base code: 1 for Integer, 10 for Date and 0 otherwise. The
	        	// name rules below can override it with 11.
	        	if (type.equals(AttributeType.Integer))
	        		col_type=1;
	        	else   
	        	if (type.equals(AttributeType.Date))
	        		col_type=10;
	        }
	        
	        // Example: in a class named "PEOPLE_LIST", an Integer attribute "IdNumber" starts at
	        // 1, and its upper-cased name starts with "ID", which gives 11. An attribute "Owner"
	        // of any type also gives 11, through isLivename.
	        if ( "USER_ATTRIBUTE".equals(p_className))
	        {
				col_type=11;
	        }
	        else
	        if (isLivename(attrName))
	        {
	        	col_type=11;
	        }
	        else
	        if (p_className!=null && (p_className instanceof String)
	  			&& ((String)p_className).toUpperCase().indexOf("PEOPLE")!=-1
	  			&& attrName!=null && attrName.toUpperCase().startsWith("ID") )
	        {
	          	col_type=11;
	        }
        }
        if (_trace.isTracing(1))
		{
			_trace.traceText("getColumnType"
					+ " Type="+p_className
					+ " name="+attrName+" valueType="+col_type);
		}
        return col_type;
    }
     
	/**
	 * Check the proposed loginname
	 * @param p_name the loginName to test
	 */
	public static final boolean isLivename(String p_name)
	{  
		boolean isLivenameTest=false;
		if (p_name != null)
		{	  
			// These are case-sensitive prefix and suffix tests: "UserName" and "T_C_RESPONSIBLE"
			// match, while "user" and "OWNER" do not. A null name gives false.
			isLivenameTest = p_name.startsWith("Responsible")
					|| p_name.startsWith("Creator")
					|| p_name.startsWith("Owner")
					|| p_name.startsWith("User")
				
					|| p_name.endsWith("C_LASTMOD_USER")
					|| p_name.endsWith("C_RESPONSIBLE");
		}
		return isLivenameTest;
	}
}
