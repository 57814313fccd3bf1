// Stand-in for the portal base: the logout class of an adapter.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Ends an adapter's own work for a session at logout; named by the adapter's "logout" property.
 */
public interface PPRAdapterLogoutIF {
  public void logout(CATSession session, String adapter);
}
