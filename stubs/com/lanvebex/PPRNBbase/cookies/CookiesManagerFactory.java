// Stand-in for the portal base: the cookies of a session.
package com.lanvebex.PPRNBbase.cookies;

import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps a session's cookies by key; one per session.
 */
public class CookiesManagerFactory {

  private static Map<CATSession, CookiesManagerFactory> managers = new WeakHashMap<CATSession, CookiesManagerFactory>();

  private Hashtable<String, AdapterCookie[]> cookies = new Hashtable<String, AdapterCookie[]>();

  public static synchronized CookiesManagerFactory getCookiesManagerFactory(CATSession session) {
    CookiesManagerFactory manager = managers.get(session);
    if (manager == null) {
      manager = new CookiesManagerFactory();
      managers.put(session, manager);
    }
    return manager;
  }

  public void setCookies(String key, AdapterCookie[] value) {
    cookies.put(key, value);
  }

  public AdapterCookie[] getCookies(String key) {
    return cookies.get(key);
  }
}
