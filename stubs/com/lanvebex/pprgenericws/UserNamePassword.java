// Stand-in for the generic web service: the credentials of a user.
package com.lanvebex.pprgenericws;

/**
 * A user name and its password.
 */
public class UserNamePassword {

  private String user;
  private String password;

  public UserNamePassword(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }
}
