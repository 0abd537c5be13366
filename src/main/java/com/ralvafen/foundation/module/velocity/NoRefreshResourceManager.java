/*
 * Velocity resource manager whose refresh hook has an empty body, so a template already parsed and
 * cached keeps being served as first loaded.
 */
package com.ralvafen.foundation.module.velocity;

import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.ResourceManagerImpl;

public class NoRefreshResourceManager extends ResourceManagerImpl{
	@Override
	protected void refreshResource(Resource resource, String encoding)
			throws ResourceNotFoundException, ParseErrorException, Exception {
		// cached resources are never reloaded
	}
}
