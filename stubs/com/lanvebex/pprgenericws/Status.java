// Stand-in for the generic web service: the status of a call.
package com.lanvebex.pprgenericws;

/**
 * The status text of a call; it contains "failed" when the call failed.
 */
public class Status {

  private String status;

  public Status(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }
}
