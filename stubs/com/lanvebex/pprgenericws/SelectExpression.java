// Stand-in for the generic web service: the selection expression of an expand.
package com.lanvebex.pprgenericws;

/**
 * The selection expression of an expand.
 */
public class SelectExpression {

  private String value;

  public SelectExpression(String value) {
    this.value = value;
  }
}
