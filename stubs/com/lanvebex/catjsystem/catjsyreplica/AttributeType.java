// Stand-in for the portal's replica: the types of an attribute's values.
package com.lanvebex.catjsystem.catjsyreplica;

/**
 * The type of an attribute's values.
 */
public enum AttributeType {
  String, Integer, Date
}
