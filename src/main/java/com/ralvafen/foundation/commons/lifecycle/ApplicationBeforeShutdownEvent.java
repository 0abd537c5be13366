package com.ralvafen.foundation.commons.lifecycle;

import com.ralvafen.foundation.commons.annotation.Framework;
import com.ralvafen.foundation.commons.event.GenericApplicationEvent;

/**
 * The event will be published before whole application shutdown.
 *
 */
@Framework
public class ApplicationBeforeShutdownEvent extends GenericApplicationEvent {

	private static final long serialVersionUID = 7300583990573565093L;

	/**
     * Constructor of the ApplicationBeforeShutdownEvent class.
     * 
     * @param source the event source
     */
    public ApplicationBeforeShutdownEvent(ApplicationLifecycleManager source) {
        super(source);
    }
}
