// Stand-in for the portal base: string utilities.
package com.lanvebex.PPRNBbase.utils;

/**
 * String utilities.
 */
public class EncodeDecodeString {

  /**
   * @return the name with each character that a file name can't hold replaced by '_'
   */
  public static String getValidFilename(String name, boolean decode) {
    return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
  }
}
