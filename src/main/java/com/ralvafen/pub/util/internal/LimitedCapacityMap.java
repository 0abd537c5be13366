/*
 * Re-exposes the foundation LimitedCapacityMap interface in this package and adds no methods.
 */
package com.ralvafen.pub.util.internal;

public interface LimitedCapacityMap extends com.ralvafen.foundation.module.util.beanutils.LimitedCapacityMap{

}
