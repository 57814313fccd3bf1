// Stand-in for the portal's system session: the user and the session environment.
package com.lanvebex.catjsystem;

import java.util.Hashtable;
import java.util.Map;

/**
 * A user's session: the user id, the user and the environment values (CATInstallPath, the
 * adapters' settings as "adapter.property", ...).
 */
public class CATSession {

  private String userID;
  private User user;
  private Env env;

  public CATSession(String userID, String userName, Map<String, String> envValues) {
    this.userID = userID;
    this.user = new User(userName);
    this.env = new Env(envValues);
  }

  public String getUserID() {
    return userID;
  }

  public User getUser() {
    return user;
  }

  public Env getEnv() {
    return env;
  }

  /** The user of the session. */
  public static class User {
    private String name;

    User(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /** The environment values of the session. */
  public static class Env {
    private Hashtable<String, String> values = new Hashtable<String, String>();

    Env(Map<String, String> values) {
      if (values != null) {
        this.values.putAll(values);
      }
    }

    /**
     * @return the value set under name, else defaultValue
     */
    public String getValue(String name, String defaultValue) {
      String value = values.get(name);
      return (value == null) ? defaultValue : value;
    }
  }
}
