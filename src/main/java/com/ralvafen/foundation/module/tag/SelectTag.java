package com.ralvafen.foundation.module.tag;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * JSP tag that renders an html select from a data source: dataSrc names a page, request, session
 * or application attribute (or is the collection itself); optionValue and optionText name the
 * properties of each row that give the option value and text.
 */
public class SelectTag extends InputTag {

	public SelectTag() {
		super();
	}

	@Override
	protected String getOutHtml() throws Exception {
		return HtmlUtils.getSelect(getAttributes());
	}

	/**
	 * Turns the dataSrc attribute into the row iterator and row count that the html builders read.
	 */
	@Override
	protected void processOption(HttpServletRequest req) {
		// findAttribute searches page, request, session and application scope in that order. A
		// name found nowhere gives null and ends in the last branch.
		Object src = getAttribute("dataSrc");
		if (src instanceof String) {
			src = pageContext.findAttribute((String) src);
		}
		// Arrays are wrapped so they take the Collection branch and get a size. For example, a
		// three-element array gives dataSrcSize 3.
		if (src instanceof Object[]) {
			src = Arrays.asList((Object[]) src);
		}
		if (src instanceof Collection) {
			// Only a Collection yields dataSrcSize. A plain Iterator arrives with no count.
			addAttribute("dataSrcSize", Integer.valueOf(((Collection) src).size()));
			// The stored iterator is single-pass, so the rows can be read only once per render.
			addAttribute("dataSrc", ((Collection) src).iterator());
		} else if (src instanceof Iterator) {
			addAttribute("dataSrc", src);
		} else {
			// Null, an unresolved name or any other type removes dataSrc, so no option rows are
			// produced.
			removeAttribute("dataSrc");
		}
	}

	public void setDataSrc(Object dataSrc) {
		addAttribute("dataSrc", dataSrc);
	}

	public void setOptionValue(String optionValue) {
		addAttribute("optionValue", optionValue);
	}

	public void setOptionText(String optionText) {
		addAttribute("optionText", optionText);
	}

	public void setNullOption(String nullOption) {
		addAttribute("nullOption", nullOption);
	}

	public void setAllOption(String allOption) {
		addAttribute("allOption", allOption);
	}

	public void setMultiple(String multiple) {
		addAttribute("multiple", multiple);
	}
}
