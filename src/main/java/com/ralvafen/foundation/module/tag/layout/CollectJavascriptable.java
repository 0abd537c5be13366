/*
 * Callback for passing a script snippet string to an enclosing tag.
 */
package com.ralvafen.foundation.module.tag.layout;

public interface CollectJavascriptable {

	void addScriptSnippet(String scriptSnippet);

}
