// Stand-in for the generic web service: an in-out parameter holding a MIME info.
package com.lanvebex.pprgenericws;

/**
 * Holds the MIME info of a requested document stream.
 */
public class MimeInfoHolder {

  private MimeInfo value;

  public MimeInfoHolder(MimeInfo value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
