// Stand-in for the sign-on service: the credential store is a folder of properties files.
package com.lanvebex.plmsecssojclient;

import com.lanvebex.plmsecssobase.SSOCredential;
import com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces.SecuritySSOIJClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives the client of the credential store in folder home: "<application>.properties" holds an
 * application's credentials as name=value pairs, "authentication.properties" the signed-on user
 * ("username") and the credential of that sign-on ("credential").
 */
public class SecuritySSOJClientFactory {

  private File home;

  public SecuritySSOJClientFactory(String home) {
    this.home = new File(home);
  }

  /**
   * @return the client of the store, null when there is no such folder
   */
  public SecuritySSOIJClient getSSOClient() {
    if (!home.isDirectory()) {
      return null;
    }
    return new SecuritySSOIJClient() {
      public SSOCredential[] getAllCredentialsForApplication(String application, String server) {
        Properties pairs = read(application + ".properties");
        if (pairs == null) {
          return null;
        }
        SSOCredential[] credentials = new SSOCredential[pairs.size()];
        int i = 0;
        for (String name : pairs.stringPropertyNames()) {
          credentials[i++] = new SSOCredential(name, pairs.getProperty(name));
        }
        return credentials;
      }

      public String getAuthenticatedUsername() {
        Properties authentication = read("authentication.properties");
        return (authentication == null) ? null : authentication.getProperty("username");
      }

      public SSOCredential getAuthenticationCredential() {
        Properties authentication = read("authentication.properties");
        if (authentication == null || authentication.getProperty("credential") == null) {
          return null;
        }
        return new SSOCredential("credential", authentication.getProperty("credential"));
      }
    };
  }

  private Properties read(String fileName) {
    File file = new File(home, fileName);
    if (!file.isFile()) {
      return null;
    }
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      properties.load(in);
    } catch (IOException e) {
      throw new IllegalStateException("can't read " + file, e);
    }
    return properties;
  }
}
