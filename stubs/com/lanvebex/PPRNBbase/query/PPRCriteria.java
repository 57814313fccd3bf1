// Stand-in for the portal base: a query criteria.
package com.lanvebex.PPRNBbase.query;

/**
 * A criteria of a portal query.
 */
public class PPRCriteria {
}
