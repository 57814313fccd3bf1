// Stand-in for the collaboration logon: it only checks that there is a session to log on.
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.catjsystem.CATSession;

/**
 * Logs a session on to the collaboration services; this host has none to reach.
 */
public class CollaborationLogon {

  public CollaborationLogon(CATSession session) {
    if (session == null) {
      throw new IllegalArgumentException("no session to log on");
    }
  }
}
