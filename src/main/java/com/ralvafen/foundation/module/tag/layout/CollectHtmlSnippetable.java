/*
 * Callback through which child layout tags pass their rendered HTML to an enclosing container.
 */
package com.ralvafen.foundation.module.tag.layout;

public interface CollectHtmlSnippetable {

	void addHtmlSnippet(String htmlSnippet);

}
