/*
 * Maps classes to values and returns, for any class, the combined values registered for that class
 * and every type it can be cast to. Each class key owns a Values container holding its directly
 * assigned values and a softly cached derived list. Adding a value clears the caches of all
 * registered classes assignable to its class, and removing a value clears every cache. Derived
 * lists come from walking the superclass chain and, unless interfaces are ignored, all interfaces,
 * then are deduplicated and optionally sorted. It has no locking of its own.
 */
package com.ralvafen.foundation.commons.event;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ClassAffinity {

    /**
     * With ignoreInterfaces true, lookups follow only the superclass chain; a null comparator
     * leaves derived lists in HashSet iteration order.
     */
    public ClassAffinity(boolean ignoreInterfaces, Comparator valueSortComparator) {
        m_ignoreInterfaces = ignoreInterfaces;
        m_valueSortComparator = valueSortComparator;
    }

    public void addValue(Class clazz, Object value) {
        if (null == clazz || null == value) {
            throw new IllegalArgumentException();
        }

        // Creates the class's container on first use.
        Values values = valuesForClass(clazz);
        values.addValue(value);

        boolean traceEnabled = LOG.isTraceEnabled();
        if (traceEnabled) {
            LOG.trace("Added value " + value + " for class " + clazz.getName() + ".");
        }

        // the cached lists of every class assignable to clazz now miss the new value
        Iterator itNextClass = m_backingMap.keySet().iterator();
        while (itNextClass.hasNext()) {
            Class nextClass = (Class) itNextClass.next();
            // Example: adding a value for ApplicationEvent clears the cached list of a registered
            // subclass such as GenericApplicationEvent, since that list includes values of its
            // supertypes.
            if (clazz.isAssignableFrom(nextClass)) {
                Values nextValues = (Values) m_backingMap.get(nextClass);
                nextValues.invalidate();

                if (traceEnabled) {
                    LOG.trace("Invalidating derived value list for class " + nextClass.getName()
                            + " because value " + value + " was added to assignable class "
                            + clazz.getName() + ".");
                }
            }
        }
    }

    /**
     * Querying an unregistered class still stores an empty container for it, which lets later
     * addValue calls find and invalidate its cached list. The returned list is the cached
     * instance, handed out again until a change invalidates it.
     */
    public List getValues(Class clazz) {
        Values values = valuesForClass(clazz);
        List valueList = values.getValues();
        if (LOG.isTraceEnabled()) {
            LOG.trace("Returning " + valueList.size() + " listener(s) for class " + clazz.getName()
                    + ".");
        }
        return valueList;
    }

    /**
     * The value is taken out of every container, and every cached list is cleared whether or not
     * that class held it. The argument is returned unchanged.
     */
    public Object removeValue(Object value) {
        boolean traceEnabled = LOG.isTraceEnabled();

        Iterator itEntry = m_backingMap.entrySet().iterator();
        while (itEntry.hasNext()) {
            Map.Entry entry = (Map.Entry) itEntry.next();
            Values values = (Values) entry.getValue();
            values.removeValue(value);
            values.invalidate();
            if (traceEnabled) {
                LOG.trace("Removed value " + value + " from class "
                        + ((Class) entry.getKey()).getName() + ".");
            }
        }
        return value;
    }

    /**
     * Drops all containers together with their cached lists.
     */
    public void clear() {
        m_backingMap.clear();
    }

    // return an iterator over a set that contains every class that the given class can be cast to.
    private Iterator iterateAssignableClasses(Class clazz) {
        Set classes = null;

        // An interface has no superclass chain, so only it and its superinterfaces are candidates,
        // or nothing at all when interfaces are ignored.
        if (clazz.isInterface()) {
            if (m_ignoreInterfaces) {
                classes = Collections.EMPTY_SET;
            }
            else {
                Class[] interfaces = clazz.getInterfaces();
                if (interfaces.length == 0) {
                    classes = Collections.singleton(clazz);
                }
                else {
                    classes = new HashSet();
                    classes.add(clazz);
                    addInterfaces(classes, interfaces);
                }
            }
        }
        else {
            classes = new HashSet();
            Class nextClass = clazz;
            // Walks up to Object, whose superclass is null; for a subclass of ApplicationEvent
            // this yields it, ApplicationEvent, EventObject and Object, plus Serializable and
            // other interfaces when they are not ignored.
            while (null != nextClass) {
                classes.add(nextClass);
                if (!m_ignoreInterfaces) {
                    Class[] interfaces = nextClass.getInterfaces();
                    if (interfaces.length > 0) {
                        addInterfaces(classes, interfaces);
                    }
                }
                nextClass = nextClass.getSuperclass();
            }

        }
        return classes.iterator();
    }

    // output should be a Set implementation that supports O(1) Contains() checks.
    private void addInterfaces(Set output, Class[] interfaces) {
        for (int i = 0; i < interfaces.length; i++) {
            Class intf = interfaces[i];
            // Skipping interfaces already in the set avoids repeated visits when the same
            // superinterface is reached through several paths.
            if (!output.contains(intf)) {
                output.add(intf);
                Class[] superinterfaces = intf.getInterfaces();
                if (superinterfaces.length > 0) {
                    addInterfaces(output, superinterfaces);
                }
            }

        }
    }

    private Values valuesForClass(Class clazz) {
        Values values = null;
        if (m_backingMap.containsKey(clazz)) {
            values = (Values) m_backingMap.get(clazz);
            if (LOG.isTraceEnabled()) {
                LOG.trace("Returning existing value container " + values + " for class "
                        + clazz.getName() + ".");
            }
        }
        else {
            values = new Values(clazz);
            m_backingMap.put(clazz, values);
            LOG.trace(
                new StringBuffer("Returning new value container ").append(values).append(" for class ")
                        .append(clazz.getName()).append('.').toString());
        }
        return values;
    }

    private final transient Log LOG = LogFactory.getLog(ClassAffinity.class);

    private final Map m_backingMap = new HashMap();

    private final Comparator m_valueSortComparator;

    private final boolean m_ignoreInterfaces;

    /**
     * Holds one class's directly assigned values and a lazily built list that merges them with the
     * values of all its assignable types.
     */
    private final class Values {

        private Values(Class clazz) {
            m_class = clazz;
        }

        private void addValue(Object value) {
            m_assignedValues.add(value);
            invalidate();
        }

        private Set getAssignedValues() {
            return m_assignedValues;
        }

        private List getValues() {
            List values = null;
            // The garbage collector may clear the soft reference under memory pressure; the list
            // is then rebuilt just as after an invalidation.
            if (null != m_derivedValuesReference) {
                values = (List) m_derivedValuesReference.get();
            }
            if (null != values) {
                if (LOG.isTraceEnabled()) {
                    LOG.trace("Returning cached value list " + values + " for class "
                            + m_class.getName() + ".");
                }
            }
            else {
                // A set merges duplicates, so a value registered for both a class and its
                // superclass appears once.
                Set allValues = new HashSet();

                Iterator itNextClass = iterateAssignableClasses(m_class);
                while (itNextClass.hasNext()) {
                    Class nextClass = (Class) itNextClass.next();
                    // Assignable types that were never registered contribute nothing.
                    if (m_backingMap.containsKey(nextClass)) {
                        Values nextValues = (Values) m_backingMap.get(nextClass);
                        allValues.addAll(nextValues.getAssignedValues());
                    }
                }

                values = new ArrayList(allValues);
                if (null != m_valueSortComparator) {
                    Collections.sort(values, m_valueSortComparator);
                }

                m_derivedValuesReference = new SoftReference(values);
                if (LOG.isTraceEnabled()) {
                    LOG.trace("Returning new value list " + values + " for class "
                            + m_class.getName() + ".");
                }
            }
            return values;
        }

        private void invalidate() {
            m_derivedValuesReference = null;
        }

        private Object removeValue(Object value) {
            // Only an actual removal clears this cache here; the outer removeValue clears it
            // afterwards anyway.
            if (m_assignedValues.contains(value)) {
                m_assignedValues.remove(value);
                invalidate();
            }
            return value;
        }

        private final Set m_assignedValues = new HashSet();

        private final Class m_class;
        private SoftReference m_derivedValuesReference = null;

    }
}
