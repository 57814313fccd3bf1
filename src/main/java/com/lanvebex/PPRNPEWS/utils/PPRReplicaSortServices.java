package com.lanvebex.PPRNPEWS.utils;

import com.lanvebex.catjsystem.CATIComparator;
import com.lanvebex.catjsystem.CATSortServices;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

import java.text.Collator;
import java.util.Date;

/**
 * Sorts the instances of one table in a replica by one attribute. Sorted results are kept by
 * replacing the holder's replica with a rebuilt copy.
 */
public class PPRReplicaSortServices
{
	private static final String COMPONENT_NAME = "PPRNPEWebServices";
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);

	private ReplicaHolder 	_replicaHolder =null;
	private String			_tableName = null;

	/**
	 * Constructor
	 * @param p_replicaHolder ReplicaHolder result query for the.
	 * @param p_tableName table name result query.
	 */
	public PPRReplicaSortServices(ReplicaHolder p_replicaHolder, String p_tableName)
	{
		_replicaHolder = p_replicaHolder;
		_tableName = p_tableName;
	}

	/**
	 * Sort Replica Instances for an attribute & sort code
	 * @param p_attrNameToSort the attribute to sort
	 * @param isAscending is sort ascending
	 */
	public void sort(String p_attrNameToSort,boolean isAscending)
	{
		_trace.traceText("PPRReplicaSortServices sort attributeName="+p_attrNameToSort+"");
		if (_replicaHolder!=null)
		{
			Replica 		sortResult = null;
			// The same codes the "_AllModel_" sort instance stores: 1 ascending, 2 descending.
			int 			sortCode = (isAscending?1:2);
			ClassDef 		classDefToSort = null;
			ClassDef 		classDefSortInfo = null;
			Replica 		replica = _replicaHolder.getValue();
			ClassDefSet 	classDefSet = (replica!=null ? replica.getClasses() : null);
			if (replica!=null && classDefSet!=null)
			{
				classDefSortInfo= classDefSet.getItem(PPRReplicaServices.META_MODEL);
				classDefToSort=classDefSet.getItem(_tableName);
	
				if (classDefSortInfo!=null)
				{
					// Index 1 is the sort instance made by PPRReplicaServices.checkReplicaClasses.
					// Index 0 holds the column types.
					Instance sortInstance = classDefSortInfo.getInstances().getItem(1);
					int iSelSort = PPRReplicaServices.getAttributeIndex(classDefSortInfo.getAttributes(), p_attrNameToSort);
	    		  
					if (iSelSort!=-1)
					{
	    			  Integer oldSort = (Integer) sortInstance.getValue(iSelSort);
	    			  // If the stored code is null, the sort runs without updating the saved
	    			  // state.
	    			  if (oldSort!=null)
	    			  {
	    				  // A repeated request in the same direction skips the sort, because the
	    				  // table is already in that order.
	    				  if (oldSort.intValue()==sortCode)
	    				  {
	    					  _trace.traceText("PPRReplicaSortServices Already sorted !");
	    					  // Already sorted discard
	    					  classDefToSort = null;
	    				  }
	    				  else
	    				  {
	    					  // Reset all sort columns
	    					  int sizeSortAttr = classDefSortInfo.getAttributes().getCount();
	    					  // Only one column is marked sorted at a time.
	    					  for (int i=0;i<sizeSortAttr;i++)
	    						  sortInstance.setValue(i, new Integer(0));
	    							 
	    					  sortInstance.setValue(iSelSort, new Integer(sortCode));
	    				  }
	    			  }
	    		  }
	    	  }
	    	  if (classDefToSort!=null)
	    	  {
	    		  // -1 when the table lacks the attribute; the comparator then treats all rows as
	    		  // equal.
	    		  int iSel = PPRReplicaServices.getAttributeIndex(classDefToSort.getAttributes(), p_attrNameToSort);
	    		  _trace.traceText("PPRReplicaSortServices attributeIndex="+iSel);
	    		  
	    		  InstanceSet 	instSet = classDefToSort.getInstances();  
	    		  int 			sz = instSet.getCount();
	    		  if (sz>0)
	    		  {	
	    			  Instance[] instToSort = new Instance[sz];
	    			  for (int i=0; i< sz; i++)  
	    			  {
	    				  instToSort[i] = instSet.getItem(i);
	    			  }
	    			  CATIComparator comp = new ResultSetComparator(iSel);
	    			  // Sorts an array copy, because the instances are rebuilt into a new replica
	    			  // below.
	    			  CATSortServices.sort(instToSort,comp,isAscending);
	    		  
	    			  // Rebuild the replica with the sorted instances
	    		  
	    			  // 1 Clone the replica without the sorted table
	    			  sortResult= cloneReplica(replica,_tableName);

	    			  // 2 Recreate the sorted table and fill it in the sorted order
	    			  ClassDef cachedClassDef = cloneClassDef(classDefToSort,sortResult,false);
	    			  Instance cachedInstance= null;
	    			  
	    			  int 	sizeTotal = classDefToSort.getAttributes().getCount();

	    			  for (int i=0;i<sz;i++)
	    			  {
	    				  cachedInstance = cachedClassDef.createInstance();
	    				  for (int j=0;j<sizeTotal;j++)
	    				  {
	    					  // Null values are not set, so they keep the new instance's default.
	    					  Object currentValue = instToSort[i].getValue(j);
	    					  if (currentValue!=null)
	    						  cachedInstance.setValue(j,currentValue);
	    				  }
	    			  }
	    		  
	    			  // The holder is pointed at the new replica before the old one is emptied.
	    			  // The old replica's instances were already copied.
	    			  _replicaHolder.setValue(sortResult);
	    			  PPRReplicaServices.cleanReplicaClasses(replica);
	    		  }
	    	  }
		  }
		}
	}
	  
	/**
	 * Create a clone from a replica. 
	 * The structure of the new replica is the same as the old. The classdefs are cloned partially
	 * @param p_replica Replica to clone
	 * @param p_tableName name of the ClassDef left out of the clone
	 * @return clone
	 */
	private Replica cloneReplica(Replica p_replica,String p_tableName)
	{
		Replica sortResult= new Replica(p_replica.getName());
		ClassDefSet classDefSet = p_replica.getClasses();  

		for (int i = 0; i< classDefSet.getCount(); i++)
		{
			ClassDef cd = classDefSet.getItem(i);
			if (!cd.getName().equals(p_tableName))
			{
				cloneClassDef(cd,sortResult,true);
			}
		}

		return sortResult;
	}

	/**
	 * Create a clone from a classDef.
	 * Decide if the clone must be cmpletly or only with attribut
	 * @param p_classDef classDef to clone
	 * @param p_parentReplica replica of the clone
	 * @param isComplet whether the instances are copied too
	 * @return clone
	 */
	private ClassDef cloneClassDef(ClassDef p_classDef,Replica p_parentReplica,boolean isComplet)
	{
		// Attributes are copied by name and type in the same order, so value indices stay the
		// same.
		ClassDef copyCD = p_parentReplica.createClassDef(p_classDef.getName());
    
		
		AttributeDefList attList = p_classDef.getAttributes();
		int sizeTotal = attList.getCount(); 
		AttributeDef attDef=null;
	    
		for (int i=0; i< sizeTotal; i++)
		{
			attDef = attList.getItem(i);
	    
			copyCD.getAttributes().add( new AttributeDef (attDef.getName(), attDef.getAttributeType()));
	    
		}
	    
	    
	    
		if (!isComplet)
			return copyCD;
	    

		InstanceSet 	instSet = p_classDef.getInstances();  
		  
		int 	sz = instSet.getCount();
	    
		Instance cachedInstance=null;
		Instance instX;
		Object currentValue;
		for (int i=0;i<sz;i++)
		{
			instX = instSet.getItem(i);
			cachedInstance = copyCD.createInstance();
			for (int j=0;j<sizeTotal;j++)
			{
				currentValue=instX.getValue(j);
				if (currentValue!=null)
					cachedInstance.setValue(j,currentValue);
			}
		}	

		return copyCD;
	}

	private class ResultSetComparator implements CATIComparator
	{
	  private int _attributeIndex=-1;
	  private Collator _collator= null;  
	  /**
	   * SECONDARY strength means strings that differ only in case compare as equal, while accents
	   * still count.
	   */
	  public ResultSetComparator(int p_attributeIndex)
	  {
		  _attributeIndex = p_attributeIndex;
		  _collator = Collator.getInstance();
		  _collator.setStrength(Collator.SECONDARY); 
	  }
		 
	  /**
	   * <p>
	   * Compare the two integers, if o1 < o2 returns -1
	   *                            o1 = o2 returns 0
	   *                            o1 > o2 returns 1
	   * considering null value as smaller values to compare at.
	   * </p>
	   * @param o1 an Integer or null
	   * @param o2 an Integer or null
	   * @return An integer.
	   */
	  public int compareIntegers(Integer o1, Integer o2)
	  {
		  if(o1==null)
	      {
	           // A null sorts before any non-null value.
	           return o2 == null ? 0 : -1;
	      }
	      else if(o2==null)
	      {
	           return 1;
	      }
	      int aInt1 = o1.intValue();
	      int aInt2 = o2.intValue();
	      return aInt1 < aInt2 ? -1
	                           : (aInt1 == aInt2 ? 0 : 1);
	  }
	  
	  /**
	   * Compare dates
	   * @param d1
	   * @param d2
	   * @return is Equal,Smaller or Higher
	   */
	  public int compareDates(Date d1,Date d2)
	  {
		  
		  if (d1==null)
		  {
			  return (d2==null?0:-1); 
		  }
		  else
		  if (d2==null)
		  {
			  return 1;
		  }
	      return d1.before(d2)?-1: d1.equals(d2)?0:1;
		  
	  }
	  
	  /**
	   * Compare 2 Instances for the attribute index
	   * @param o1 value1 CATInstace
	   * @param o2 CATInstace
	   * @return is Equal,Smaller or Higher
	   */
	  public int compare(Object o1, Object o2)
	  {
	      if(_attributeIndex==-1)
	              return 0;
          
          Object o1_attr = ((Instance)o1).getValue(_attributeIndex);
          Object o2_attr = ((Instance)o2).getValue(_attributeIndex);
          
          // Numbers and dates are compared by value only when both sides share the type. Mixed
          // types fall back to comparing strings.
          if (o1_attr instanceof Integer && o2_attr instanceof Integer)
        	  return compareIntegers((Integer)o1_attr, (Integer)o2_attr);
          else
        	  if (o1_attr instanceof Date && o2_attr instanceof Date)
        		  return compareDates((Date)o1_attr, (Date)o2_attr);
          else
          {
              // A null becomes "", so in string comparison it sorts as the smallest value.
              if(o1_attr==null)
                  o1_attr="";
              else if(o1_attr!=null)
                  o1_attr=o1_attr.toString();
  
              if(o2_attr==null)
                  o2_attr="";
              else if(o2_attr!=null)
                  o2_attr=o2_attr.toString();
              
              return _collator.compare((String)o1_attr, (String)o2_attr);
          }
	  }
	}

}
