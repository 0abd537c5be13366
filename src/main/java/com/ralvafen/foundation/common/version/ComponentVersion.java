/*
 * Version tree node for a component; it adds nothing to VersionNode except a distinct type.
 */
package com.ralvafen.foundation.common.version;

public class ComponentVersion extends VersionNode {

	public ComponentVersion(String name, String version) {
		super(name, version);
	}

}
