// Stand-in for the portal registry: the adapters' settings and session tokens of a session.
package com.lanvebex.PPRNBregistry.services.register;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.SessionToken;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * One per session (kept without holding the session): reads the adapters' settings, the session environment's
 * "<adapter>.<property>" values, and keeps the session token of each adapter.
 */
public class WSRegisterManager {

  private static Map<CATSession, WSRegisterManager> managers = new WeakHashMap<CATSession, WSRegisterManager>();

  private CATSession.Env env;
  private Hashtable<String, SessionToken> tokens = new Hashtable<String, SessionToken>();

  private WSRegisterManager(CATSession session) {
    this.env = session.getEnv();
  }

  /**
   * @return the register manager of the session, null for a null session
   */
  public static synchronized WSRegisterManager getRegisterManager(CATSession session) {
    if (session == null) {
      return null;
    }
    WSRegisterManager manager = managers.get(session);
    if (manager == null) {
      manager = new WSRegisterManager(session);
      managers.put(session, manager);
    }
    return manager;
  }

  /**
   * @return the name of the adapter's web service, null when unset
   */
  public String getWebServiceForAdapter(String adapter) {
    return env.getValue(adapter + ".WebService", null);
  }

  public String getWebServiceForAdapter(CATSession session, String adapter) {
    return getImplPropertyForAdapter(session, adapter, "WebService");
  }

  /**
   * @return the adapter's property, null when unset
   */
  public String getImplPropertyForAdapter(CATSession session, String adapter, String property) {
    return session.getEnv().getValue(adapter + "." + property, null);
  }

  public void registerSessionToken(String adapter, SessionToken token) {
    tokens.put(adapter, token);
  }

  /**
   * @return the adapter's session token, null when none is registered
   */
  public SessionToken getSessionToken(String adapter) {
    return tokens.get(adapter);
  }

  public void unregister(String adapter) {
    tokens.remove(adapter);
  }

  /**
   * @return the adapters with a token; they may be unregistered while this is walked
   */
  public Enumeration getAllAdapters() {
    return new Vector<String>(tokens.keySet()).elements();
  }
}
