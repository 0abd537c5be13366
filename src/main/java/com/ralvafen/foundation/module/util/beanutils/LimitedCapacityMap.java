/*
 * Declares a capacity-bounded key-value store with put, get, remove and clear, size and capacity
 * queries, first and last key, and the key set.
 */
package com.ralvafen.foundation.module.util.beanutils;

import java.io.Serializable;
import java.util.Set;

/**
 * A map with a limited capacity.
 */
public interface LimitedCapacityMap extends Serializable {

  void put(Object key, Object obj);

  Object get(Object key);

  int getCapacity();

  int getSize();

  Object firstKey();

  Object lastKey();

  Set iterator();

  Object remove(Object key);

  void clear();

}
