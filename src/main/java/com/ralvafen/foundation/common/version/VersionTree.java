/*
 * Holds the list of root module versions. The package-private constructor limits creation to this
 * package, and addRoot appends without checking for duplicates.
 */
package com.ralvafen.foundation.common.version;

import java.util.ArrayList;
import java.util.List;

public class VersionTree {

	private List<ModuleVersion> roots = new ArrayList<ModuleVersion>();

	VersionTree() {
	}

	public List<ModuleVersion> getRoots() {
		return roots;
	}

	public void addRoot(ModuleVersion root){
		roots.add(root);
	}

	public void setRoots(List<ModuleVersion> roots) {
		this.roots = roots;
	}
}
