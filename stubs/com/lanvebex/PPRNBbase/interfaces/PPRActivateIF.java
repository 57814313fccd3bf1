// Stand-in for the portal base: a widget that is activated once it is built.
package com.lanvebex.PPRNBbase.interfaces;

/**
 * A widget that the form activates once it is built.
 */
public interface PPRActivateIF {
  public void activate();
}
