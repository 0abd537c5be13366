/*
 * Marker type for query restrictions added to a Criteria; it declares no methods of its own.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

public interface Criterion {

}
