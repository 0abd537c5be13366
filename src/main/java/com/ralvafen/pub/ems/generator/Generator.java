/*
 * Single-method contract for a generator that takes no input and returns nothing.
 */
package com.ralvafen.pub.ems.generator;

public interface Generator {

	public void generate();
}
