package com.ralvafen.foundation.commons.lifecycle;

import com.ralvafen.foundation.commons.annotation.Framework;
import com.ralvafen.foundation.commons.event.GenericApplicationEvent;

/**
 * The event will be published after whole application start successfully.
 *
 */
@Framework
public class ApplicationAfterStartupEvent extends GenericApplicationEvent {

	private static final long serialVersionUID = -4277998633437744928L;

	/**
     * Constructor of the ApplicationAfterStartupEvent class.
     * 
     * @param source the event source
     */
    public ApplicationAfterStartupEvent(ApplicationLifecycleManager source) {
        super(source);
    }
}
