/*
 * Lookup used by the listener proxies: given a listener interface, it returns the configured class
 * names whose instances should receive that interface's events.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.List;

public interface IListenerConfigLocalizer extends IConfigLocalizer {

	final String SEGMENT_NAME = "web-config/listener";

	List<String> findConfigParams(Class listenerClass);

}
