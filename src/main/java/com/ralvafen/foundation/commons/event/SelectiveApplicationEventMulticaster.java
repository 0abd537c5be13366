/*
 * Dispatches application events only to listeners whose declared event classes and source classes
 * both match the event. Listeners go into two ClassAffinity registries, one keyed by event class
 * with interfaces ignored and one keyed by source class with interfaces included. A dispatch takes
 * the listener lists for the event's class and for its source's class, keeps the listeners found
 * in both and calls them in OrderComparator order. Registry access is guarded by locking the
 * registry objects, while listeners themselves run outside the locks.
 */
package com.ralvafen.foundation.commons.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ApplicationEventMulticaster;
import org.springframework.core.OrderComparator;

/**
 * Provides a selective multicaster for application events.
 * For more detail, see {@link org.springframework.context.event.AbstractApplicationEventMulticaster}.
 *
 * This class adds following new features:
 *   1. notifies listeners sorted by {@link org.springframework.core.OrderComparator};
 *   2. specifies the listeners by source class;
 *   3. specifies the listeners by event class;
 * 
 */
public class SelectiveApplicationEventMulticaster implements
		ApplicationEventMulticaster {

    public void addApplicationListenerBean(String listenerBeanName) {}

    public void removeApplicationListenerBean(String listenerBeanName) {}

    public void addApplicationListener(ApplicationListener baseListener) {        
        if (LOG.isDebugEnabled()) {
            LOG.debug("Adding listener [" + baseListener + "].");
        }
        
        // Plain listeners, and generic ones returning null, get these defaults: every event is an
        // ApplicationEvent and every source an Object, so they match everything.
        Set eventClasses = ALL_EVENT_CLASSES;
        Set sourceClasses = ALL_SOURCE_CLASSES;
        
        if (baseListener instanceof GenericApplicationEventListener) {
            GenericApplicationEventListener listener = (GenericApplicationEventListener) baseListener;
            Set classes = listener.eventClasses();
            if (null != classes) {
                eventClasses = classes;
            }
            
            classes = listener.sourceClasses();
            if (null != classes) {
                sourceClasses = classes;
            }
        }        

        // A listener declaring an empty set for either dimension is registered nowhere and never
        // receives events.
        if (!eventClasses.isEmpty() && !sourceClasses.isEmpty()) {
            synchronized (eventClassListeners) {
                Iterator itEventClass = eventClasses.iterator();
                while (itEventClass.hasNext()) {
                    Class eventClass = (Class) itEventClass.next();
                    eventClassListeners.addValue(eventClass, baseListener);
                }
            }
            
            synchronized (sourceClassListeners) {
                Iterator itSourceClass = sourceClasses.iterator();
                while (itSourceClass.hasNext()) {
                    Class sourceClass = (Class) itSourceClass.next();
                    sourceClassListeners.addValue(sourceClass, baseListener);
                }
            }
        }
    }

    public void removeApplicationListener(ApplicationListener applicationListener) {
        synchronized (eventClassListeners) {
            eventClassListeners.removeValue(applicationListener);
        }
        
        synchronized (sourceClassListeners) {
            sourceClassListeners.removeValue(applicationListener);
        }
    }

    public void removeAllListeners() {
        synchronized (eventClassListeners) {
            eventClassListeners.clear();
        }
        
        synchronized (sourceClassListeners) {
            sourceClassListeners.clear();
        }
    }

    public void multicastEvent(ApplicationEvent applicationEvent) {
        if (null == applicationEvent) {
            throw new IllegalArgumentException("Cannot multicast a null event.");
        }
        
        Class eventClass = applicationEvent.getClass();
        // Events with a null source are matched as coming from Object, so only listeners
        // registered for Object sources, such as those using the default, receive them.
        Class sourceClass = Object.class;

        Object source = applicationEvent.getSource();
        if (null != source) {
            sourceClass = source.getClass();
            // A CGLIB proxy class is a generated subclass, so its superclass, the proxied type, is
            // used to match listeners registered for that type.
            if (AopUtils.isCglibProxyClass(sourceClass)) {
                sourceClass = sourceClass.getSuperclass();
            }
        }

        List listeners = null;
        
        // lock both registries while the matching listeners are collected
        synchronized (eventClassListeners) {
            synchronized (sourceClassListeners) {
                List listenersForEventClass = eventClassListeners.getValues(eventClass);
                List listenersForSourceClass = sourceClassListeners.getValues(sourceClass);

                // now find the listeners in both sets for which only elements in the smaller of the two lists are considered
                Iterator possibleListeners = null;
                List checkListeners = null;
                // Iterating the shorter list and probing the longer one keeps the contains checks
                // few; for 2 against 10 listeners that is 2 checks. Both lists are already sorted,
                // so the result keeps the order of the iterated one, and on equal sizes the source
                // list is iterated.
                if (listenersForEventClass.size() < listenersForSourceClass.size()) {
                    listeners = new ArrayList(listenersForEventClass.size());
                    possibleListeners = listenersForEventClass.iterator();
                    checkListeners = listenersForSourceClass;
                }
                else {
                    listeners = new ArrayList(listenersForSourceClass.size());
                    possibleListeners = listenersForSourceClass.iterator();
                    checkListeners = listenersForEventClass;
                }
                
                while (possibleListeners.hasNext()) {
                    Object listener = possibleListeners.next();
                    if (checkListeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            }
        }
        
        // Listeners run after both locks are released, so a slow listener does not hold up
        // registration or dispatches on other threads.
        Iterator itListener = listeners.iterator();
        while (itListener.hasNext()) {
            ApplicationListener listener = (ApplicationListener) itListener.next();
            try {
                listener.onApplicationEvent(applicationEvent);
            } 
            catch (Throwable e) {                
                LOG.error(e);
            }
        }
    }

    private static final Set ALL_EVENT_CLASSES = Collections
            .singleton(ApplicationEvent.class);

    private static final Set ALL_SOURCE_CLASSES = Collections
            .singleton(Object.class);
    
    private final transient Log LOG = LogFactory.getLog(SelectiveApplicationEventMulticaster.class);

    /**
     * Lookups in this registry follow only the superclass chain of the event class.
     */
    private final ClassAffinity eventClassListeners = new ClassAffinity(true, new OrderComparator());

    /**
     * Source lookups also follow interfaces, so a listener may name an interface that its sources
     * implement.
     */
    private final ClassAffinity sourceClassListeners = new ClassAffinity(false, new OrderComparator());
    
}
