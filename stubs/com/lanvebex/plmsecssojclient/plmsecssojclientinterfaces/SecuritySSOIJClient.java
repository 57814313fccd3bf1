// Stand-in for the sign-on service: the client of the credential store.
package com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces;

import com.lanvebex.plmsecssobase.SSOCredential;

/**
 * Reads the credentials of the signed-on user.
 */
public interface SecuritySSOIJClient {
  /**
   * @return the application's credentials, null when the store has none for it
   */
  public SSOCredential[] getAllCredentialsForApplication(String application, String server);

  public String getAuthenticatedUsername();

  public SSOCredential getAuthenticationCredential();
}
