// Stand-in for the portal base: the CORBA access of a session. This host keeps no CORBA client.
package com.lanvebex.PPRNBbase.corba;

import com.lanvebex.catjsystem.CATSession;

/**
 * The CORBA clients of the sessions; this host opens none, so there is nothing to remove.
 */
public class WASCorbaConnectAccess {

  public static void removeClientInSession(CATSession session) {
  }
}
