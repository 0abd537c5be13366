package com.ralvafen.foundation.module.util.beanutils;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * A map with a limited capacity; when full, the earliest put entry is erased.
 * 
 * <pre>
 * LimitedCapacityMap map = new LimitedCapacityMapImpl(3); //set the capacity 3
 * map.put(&quot;1&quot;,&quot;one&quot;);        map.size() == 1;
 * map.put(&quot;1&quot;,&quot;one&quot;);        map.size() == 1;
 * map.put(&quot;2&quot;,&quot;two&quot;);        map.size() == 2;
 * map.put(&quot;3&quot;,&quot;three&quot;);      map.size() == 3;
 * map.put(&quot;4&quot;,&quot;four&quot;);       map.size() == 3; //erase the earliest put (&quot;1&quot;).
 * map.put(&quot;1&quot;,&quot;anotherOne&quot;); map.size() == 3; //&quot;2&quot; erased.
 * map.firstKey() ==&quot;3&quot;; //because &quot;1&quot; has been put in following the &quot;4&quot;
 * </pre>
 */

public class LimitedCapacityMapImpl implements LimitedCapacityMap,
    Serializable {

  private int capacity;

  private static final int DEFAULT_CAPACITY = 30;

  private ListOrderedMap listOrdredMap;

  public LimitedCapacityMapImpl() {
    super();
    capacity = DEFAULT_CAPACITY;
    listOrdredMap = new ListOrderedMap();
  }

  public LimitedCapacityMapImpl(int capacity) {
    super();
    this.capacity = capacity;
    listOrdredMap = new ListOrderedMap();
  }

  /**
   * Re-putting an existing key moves it to the newest position, so eviction order follows the
   * latest put, not the first insertion.
   */
  public synchronized void put(Object aKey, Object aValue) {

    // only a new key needs room; replacing an existing key must not evict another entry
    if (listOrdredMap.size() >= this.getCapacity()
        && !listOrdredMap.containsKey(aKey)) {
      // Removes by index 0, the oldest key in insertion order; with capacity 3 and keys 1,2,3,
      // putting 4 drops 1.
      listOrdredMap.remove(0);
    }
    // Removing before putting is needed because ListOrderedMap keeps an existing key's original
    // position on put.
    if (listOrdredMap.containsKey(aKey)) {
        listOrdredMap.remove(aKey);
      }
      listOrdredMap.put(aKey, aValue);
    }
  

  public synchronized Object get(Object aKey) {
    return listOrdredMap.get(aKey);
  }

  public synchronized int getCapacity() {
    return capacity;
  }

  public synchronized int getSize() {
    return listOrdredMap.size();
  }

  public synchronized Object firstKey() {
    return listOrdredMap.firstKey();
  }

  public synchronized Object lastKey() {
    return listOrdredMap.lastKey();
  }

  /**
   * Returns the live key set view rather than an iterator, so changes made through it affect the
   * map.
   */
  public synchronized Set iterator() {
    return this.listOrdredMap.keySet();
  }

  /**
   * remove and clear are synchronized, like the other methods.
   */
  public synchronized Object remove(Object aKey) {
    return listOrdredMap.remove(aKey);
  }

  public synchronized void clear() {
    listOrdredMap.clear();
  }

}
