package com.ralvafen.foundation.commons.event;

import com.ralvafen.foundation.commons.annotation.API;

import org.springframework.context.ApplicationEvent;

/**
 * Base class for application events that listeners can select by event class.
 * 
 */
@API
public abstract class GenericApplicationEvent extends ApplicationEvent {

	/**
	 * Constructs a prototypical Event.
	 * 
	 * @param source
	 *            The object on which the Event initially occurred.
	 * @exception IllegalArgumentException
	 *                if source is null.
	 */
	public GenericApplicationEvent(Object source) {
		// Spring's ApplicationEvent rejects a null source with IllegalArgumentException.
		super(source);
	}
}
