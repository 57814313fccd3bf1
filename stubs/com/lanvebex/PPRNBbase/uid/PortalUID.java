// Stand-in for the portal base: the portal's identifier of an adapter's object.
package com.lanvebex.PPRNBbase.uid;

/**
 * An object of an adapter: the adapter, the object's type and the id its web service knows it by.
 */
public class PortalUID {

  private String adapter;
  private String type;
  private String id;

  public PortalUID(String adapter, String type, String id) {
    this.adapter = adapter;
    this.type = type;
    this.id = id;
  }

  public String getAdapter() {
    return adapter;
  }

  public String getType() {
    return type;
  }

  /**
   * @return the id the web service knows the object by
   */
  public String toString() {
    return id;
  }
}
