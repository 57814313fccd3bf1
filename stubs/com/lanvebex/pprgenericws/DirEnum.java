// Stand-in for the generic web service: the direction of an expand.
package com.lanvebex.pprgenericws;

/**
 * The direction of an expand; the default one goes from an object to the objects it links to.
 */
public class DirEnum {
}
