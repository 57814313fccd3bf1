// Stand-in for the portal base: a list of tags and their shown values.
package com.lanvebex.PPRNBbase.interfaces;

/**
 * A list of tags, each with the value shown for it.
 */
public interface PPRNLSStringArrayIF {
  public String[] getTags();

  public String[] getValues();
}
