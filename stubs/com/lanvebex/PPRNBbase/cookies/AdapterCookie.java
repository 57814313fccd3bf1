// Stand-in for the portal base: a cookie that an adapter sends.
package com.lanvebex.PPRNBbase.cookies;

/**
 * A named cookie value.
 */
public class AdapterCookie {

  private String name;
  private String value;

  public AdapterCookie(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
