// Stand-in for the portal's system sort services.
package com.lanvebex.catjsystem;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts arrays in place with a CATIComparator.
 */
public class CATSortServices {

  /**
   * Sorts the array in place, in the comparator's order when ascending and in the reverse order
   * otherwise.
   */
  public static void sort(Object[] array, final CATIComparator comparator, final boolean ascending) {
    Arrays.sort(array, new Comparator<Object>() {
      public int compare(Object o1, Object o2) {
        int result = comparator.compare(o1, o2);
        return ascending ? result : -result;
      }
    });
  }
}
