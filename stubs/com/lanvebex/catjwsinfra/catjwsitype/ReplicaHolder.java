// Stand-in for the web-service client: an out-parameter holding a replica.
package com.lanvebex.catjwsinfra.catjwsitype;

import com.lanvebex.catjsystem.catjsyreplica.Replica;

/**
 * Receives the replica that a web-service call fills.
 */
public class ReplicaHolder {

  private Replica value;

  public Replica getValue() {
    return value;
  }

  public void setValue(Replica value) {
    this.value = value;
  }
}
