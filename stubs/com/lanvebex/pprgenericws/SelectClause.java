// Stand-in for the generic web service: the selection clause of a query (a mask name).
package com.lanvebex.pprgenericws;

/**
 * The selection clause of a query (a mask name).
 */
public class SelectClause {

  private String value;

  public SelectClause(String value) {
    this.value = value;
  }
}
