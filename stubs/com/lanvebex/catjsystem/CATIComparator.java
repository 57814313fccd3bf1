// Stand-in for the portal's system comparator interface.
package com.lanvebex.catjsystem;

/**
 * Compares two objects for CATSortServices: negative, zero or positive.
 */
public interface CATIComparator {
  public int compare(Object o1, Object o2);
}
