package com.ralvafen.foundation.commons.event;

import com.ralvafen.foundation.commons.annotation.API;

import java.util.Set;

import org.springframework.context.ApplicationListener;

/**
 * Lets event listeners specify the application event classes in which they are
 * interested and the event source class(es) for which they want to receive events.
 * 
 */
@API
public interface GenericApplicationEventListener extends ApplicationListener {

	/**
	 * Return the event classes the listener is interested in; events of these
	 * classes or of their subclasses are delivered to it.
	 * If null, the listener will receive all events.
	 * 
	 * @return A Set of all Class objects for which the listener wants to receive events.
	 */
	Set<Class> eventClasses();

	/**
	 * Return the source classes for which the listener wants to receive events.
	 * The event's source must be of or assignable to one of the source classes
	 * described by the set returned by this method in order for the listener to receive
	 * the event. If null, events from all sources are received.
	 * 
	 * @return A Set of all Class objects for which the listener wants to receive events.
	 */
	Set<Class> sourceClasses();

}
