/*
 * Version node for a module whose children can be components or nested modules; both are added
 * through the cycle-checked addChildren.
 */
package com.ralvafen.foundation.common.version;

public class ModuleVersion extends VersionNode {
	public ModuleVersion(String name, String version) {
		super(name, version);
	}

	public void addComponent(ComponentVersion c) {
		this.addChildren(c);
	}

	public void addSubModule(ModuleVersion m) {
		this.addChildren(m);
	}

}
