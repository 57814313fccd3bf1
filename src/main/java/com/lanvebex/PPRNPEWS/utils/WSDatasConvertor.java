/*
 * Flattens a replica held in a ReplicaHolder into a web-service result set with one row per class
 * instance. A first pass over the requested classes builds the union of their attribute names as
 * columns, with no name repeated and a UID column added when a class has none. A second pass walks
 * every instance of the same classes and fills each column by matching the name against the
 * instance's own attributes. Missing values are filled by a UID fallback or by a default based on
 * the column's value type. All logging goes through the shared static trace.
 */
package com.lanvebex.PPRNPEWS.utils;

import com.lanvebex.PPRNBregistry.controler.defaultkit.DefaultWSColumnDef;
import com.lanvebex.PPRNBregistry.controler.defaultkit.DefaultWSDatasResultSet;
import com.lanvebex.PPRNBregistry.controler.defaultkit.DefaultWSMetaData;
import com.lanvebex.PPRNBregistry.controler.defaultkit.DefaultWSResultSet;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSColumnDefinition;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

import java.util.Enumeration;
import java.util.Vector;

public class WSDatasConvertor {

	static CATTrace _trace;
	static
	{
	    _trace = CATTrace.getTrace("PPRWSDatasConvertor");
	}

	/**
	 * A null table0 selects every class in the replica; otherwise only that class is read. If the
	 * holder has no replica or the replica has no classes, the empty result built below is
	 * returned, with no columns and no rows.
	 */
	public static WSDatasResultSet convertFrom(ReplicaHolder replicaHolder,String table0)  {
		_trace.println(">>>>>>>>>>> convertFrom table0="+table0);
	      Replica base = null;
	      DefaultWSMetaData metaData=new DefaultWSMetaData(new String[]{});
	      DefaultWSResultSet rows=new DefaultWSResultSet(0);
	      WSDatasResultSet result = new DefaultWSDatasResultSet("", metaData, rows);
	      int nbAttributes = 0;
	      base = replicaHolder.getValue();
	      _trace.println(">>>>>>>>>>> query base="+base);
	      if (base == null)
	        return result;
	      ClassDefSet classDefSet = base.getClasses();
	      _trace.println(">>>>>>>>>>> environmentList tables="+classDefSet);
	      if (classDefSet == null)
	       return result;
	      String[] tables = null;
	      Vector columns = new Vector();
	      if (table0==null){
	    	  tables=new String[classDefSet.getCount()];
	    	  for (int i=0;i<tables.length;i++){
	    		tables[i]=classDefSet.getItem(i).getName();    	  
	    	  }
	      }else{
	    	  tables=new String[]{table0};
	      }
	      
	      AttributeDefList attributes=null;
	      
	      // First pass: collect the column definitions of all requested tables
	      for (int i=0;i<tables.length;i++) {
	    	  String table=tables[i];
	          _trace.println(">>>>>>>>>>> looking for : "+table);
	          ClassDef classDef = classDefSet.getItem(table);
	          _trace.println(">>>>>>>>>>> environmentList table="+classDef);
	          // Names with no class definition are skipped in both passes, so an unknown table0
	          // yields a result with no columns.
	          if (classDef == null) continue;
	          attributes = classDef.getAttributes();
	          _trace.println(">>>>>>>>>>> query rows = " + attributes + " number=" + attributes.getCount());
	          nbAttributes = attributes.getCount();
	          if (nbAttributes>0) {
			        try {
			      	  
			          int n = attributes.getCount();
			          int uidIndex = -1;
			          for (int j = 0; j < n; j++) {
			            if ("UID".equals(attributes.getItem(j).getName())) {
			              uidIndex = j;
			              break;
			            }
			          }
	
			          // The synthetic UID column is added only once, and only for a class that has
			          // no UID attribute. Example: class A with attributes UID and X, then class B
			          // with Y. A adds UID and X, B finds UID already collected and adds only Y,
			          // giving columns UID, X, Y.
			          if ((uidIndex == -1) && (getColumnFromName(columns, "UID") == null)) {
			            _trace.println("adding replica uid");
			            DefaultWSColumnDef columnDef = new DefaultWSColumnDef(PPRReplicaServices.getColumnType(null, null, "UID"));
			            columnDef.setName("UID");
			            columns.addElement(columnDef);
			          }
	
			          
			          for (int j = 0; j < nbAttributes; j++) {
			            AttributeDef attribute = attributes.getItem(j);
			            if (getColumnFromName(columns, attribute.getName()) == null) {
			              DefaultWSColumnDef columnDef = new DefaultWSColumnDef(PPRReplicaServices.getColumnType(attribute));
			              columnDef.setName(attribute.getName());
			              columns.addElement(columnDef);
			            }
			          }
			        } catch (Exception e) {
			          e.printStackTrace();
			        }
	          }
	      }
	
	      // Column order is the order of first appearance across the requested tables, and it
	      // fixes the index of each value in every row.
	      String[] columnNames = new String[columns.size()];
	      DefaultWSColumnDef[] columnDefs = new DefaultWSColumnDef[columns.size()];
	      for (int j = 0; j < columnNames.length; j++) {
	        columnDefs[j] = ((DefaultWSColumnDef)columns.elementAt(j));
	        columnNames[j] = columnDefs[j].getName();
	      }
	
	      metaData=new DefaultWSMetaData(columnNames, columnDefs);
	      rows=new DefaultWSResultSet(0);
	      // Second pass: fill one row per instance, using the collected columns
	      for (int i=0;i<tables.length;i++) {
	    	  String table=tables[i];
	          _trace.println(">>>>>>>>>>> looking for (2eme passe): "+table);
	          ClassDef classDef = classDefSet.getItem(table);
	          _trace.println(">>>>>>>>>>> environmentList table="+classDef);
	          if (classDef != null)
	        
	        	  try {
				          InstanceSet instances = classDef.getInstances();
				          _trace.println(">>>>>>>>>>> query rows = " + instances + " number=" + instances.getCount());
			          for (int instIndex = 0; instIndex < instances.getCount(); instIndex++) {
			            Object[] row = new Object[columnNames.length];
	
			            Instance instance = instances.getItem(instIndex);
			            for (int col = 0; col < columnNames.length; col++) {
			              _trace.println(">>>>>>>>>>> "+columnNames[col]);
			              Object value = null;
			              int attrIndex = -1;
			              // Attributes are read from the instance's own class definition, so a
			              // column its class lacks leaves attrIndex at -1.
			              attributes = instance.getClassDef().getAttributes();
			              int n = attributes.getCount();
	
			              for (int k = 0; k < n; k++) {
			                if (columnNames[col].equals(attributes.getItem(k).getName())) {
			                  attrIndex = k;
			                  break;
			                }
			              }
	
			              _trace.println(">>>>>>>>>>> "+attrIndex);
			              if (attrIndex >= 0) {
			                value = instance.getValue(attrIndex);
			              }
			              // A null value covers both a missing attribute and an attribute holding
			              // null. Continuing the example, a B instance has no UID or X attribute,
			              // so UID takes the fallback below and X takes the type default.
			              if (value == null) {
			                // The UID column takes the instance's PPRReplicaServices.ATTRIBUTE_UID
			                // value as a string, or an empty string when that is null.
			                if (columnNames[col].equals("UID")) {
			                  // Fall back to the replica's internal uid attribute
			                  int wsUidIndex = -1;
			                  for (int k = 0; k < n; k++) {
			                    if (PPRReplicaServices.ATTRIBUTE_UID.equals(attributes.getItem(k).getName())) {
			                      wsUidIndex = k;
			                      break;
			                    }
			                  }
	
			                  value = instance.getValue(wsUidIndex);
			                  row[col] = (value == null ? "" : value.toString());
			                } else {
			                  // Value types 1 and 10 get null for a missing value; any other type
			                  // gets an empty string.
			                  switch (columnDefs[col].getValueType())
			                  { case 1:
			                      row[col] = null;
			                      break;
			                    case 10:
			                      row[col] = null;
								break;
			                    default:
			                      row[col] = "";
			                  }
			                }
			                
			              } else {
			                row[col] = value;
			              }
	
			            }
	
			            rows.addRow(row);
	
			          }
		          	} catch (Exception e) {
			          e.printStackTrace();
			          throw e;
			        } 
	      }
	      return new DefaultWSDatasResultSet("", metaData, rows);
	}


	/**
	 * Linear search by exact, case-sensitive name; the first matching definition is returned, or
	 * null when none matches. The name must not be null.
	 */
	private static final WSColumnDefinition getColumnFromName(Vector columns, String name)
	{
	
		WSColumnDefinition column = null;
		for (Enumeration<WSColumnDefinition> enumeration = columns.elements(); enumeration.hasMoreElements(); ) {
			column = enumeration.nextElement();
			if (name.equals(column.getName())) {
				return column;
			}
		}
		return null;
	}
	
	/**
	 * The arguments are passed in a different order: the attribute type goes second and the
	 * attribute name last, with null as the first argument.
	 */
	public static final int getColumnType(String attributeName,String attributeType)
	{
	    return PPRReplicaServices.getColumnType(null, attributeType, attributeName);

	}
}
