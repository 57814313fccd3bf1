// Stand-in for the portal base: a list of tags and their shown values.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;

/**
 * A list of tags with their shown values.
 */
public class PPRNLSStringArray implements PPRNLSStringArrayIF {

  private String[] tags;
  private String[] values;

  public PPRNLSStringArray(String[] tags, String[] values, boolean translate) {
    this.tags = tags;
    this.values = values;
  }

  /**
   * A list whose tags are its values.
   */
  public PPRNLSStringArray(String[] values) {
    this(values, values, false);
  }

  public String[] getTags() {
    return tags;
  }

  public String[] getValues() {
    return values;
  }
}
