// Stand-in for the sign-on service: a named credential.
package com.lanvebex.plmsecssobase;

/**
 * A credential of the sign-on store: a name and its value.
 */
public class SSOCredential {

  private String name;
  private String value;

  public SSOCredential(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getCredentialName() {
    return name;
  }

  public String getCredentialValue() {
    return value;
  }

  /**
   * @return the credentials as XML text, each name and value escaped
   */
  public static String writeArrayOfSSOCredentialAsXml(SSOCredential[] credentials) {
    StringBuilder xml = new StringBuilder("<SSOCredentials>");
    for (SSOCredential credential : credentials) {
      xml.append("<SSOCredential name=\"").append(escape(credential.name)).append("\">")
          .append(escape(credential.value)).append("</SSOCredential>");
    }
    return xml.append("</SSOCredentials>").toString();
  }

  private static String escape(String text) {
    return (text == null) ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;");
  }
}
