/*
 * Contract for collecting script snippet strings, one per addScriptSnippet call.
 */
package com.ralvafen.newface;

public interface CollectJavascriptable {
	public void addScriptSnippet(String scriptSnippet);
}
