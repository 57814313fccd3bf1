// Stand-in for the portal base: a sort criteria.
package com.lanvebex.PPRNBbase.query;

/**
 * Sorts a query's result on one attribute.
 */
public class PPRCriteriaSort extends PPRCriteria {

  private String attributeName;
  private boolean ascending;

  public PPRCriteriaSort(String attributeName, boolean ascending) {
    this.attributeName = attributeName;
    this.ascending = ascending;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public boolean getAscending() {
    return ascending;
  }
}
