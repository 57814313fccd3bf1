// Stand-in for the generic web service: the MIME info of a document stream.
package com.lanvebex.pprgenericws;

/**
 * The MIME info of a document stream.
 */
public class MimeInfo {

  private String value;

  public MimeInfo(String value) {
    this.value = value;
  }
}
