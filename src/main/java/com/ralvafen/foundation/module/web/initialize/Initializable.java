package com.ralvafen.foundation.module.web.initialize;

/**
 * This interface declare two service methods to initialize and destroy a class's
 * status
 */
public interface Initializable {

	public void init() throws InitialResourceException;

	public void destory() throws InitialResourceException;
}
