/*
 * Returns a T given a prior T, a new K, a description and an extra object.
 */
package com.ralvafen.foundation.module.configframework;

public interface IHierarchicalConfigValidate<T,K> {
	public T validate(T valueBeforeOverlay,K newValue ,ModuleConfigDescription configDescription,Object opt);
}
