/*
 * Contract for accepting HTML text fragments, one string per call.
 */
package com.ralvafen.newface;

public interface CollectHtmlSnippetable {
	public void addHtmlSnippet(String snippet);
}
