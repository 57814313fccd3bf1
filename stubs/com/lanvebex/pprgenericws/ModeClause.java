// Stand-in for the generic web service: the mode of an attribute definition request (QUERY, ...).
package com.lanvebex.pprgenericws;

/**
 * The mode of an attribute definition request (QUERY, ...).
 */
public class ModeClause {

  private String value;

  public ModeClause(String value) {
    this.value = value;
  }
}
