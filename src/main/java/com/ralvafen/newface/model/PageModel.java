/*
 * Serializable bean describing a whole page: title, header, a snippet collection, an auto-refresh
 * value, a nested form model and page action set, and boolean switches for hiding regions and for
 * popup and auto-extend modes. Every accessor reads or writes one field directly, with no
 * validation, and toString reports all fields by reflection.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PageModel implements Serializable{

	/**
	 * Raw Collection stored by reference, so the element type is not checked and later changes by
	 * the caller show through.
	 */
	private Collection snippets;
	private String title;
	private String header;
	private boolean hiddenTop;
	private boolean hiddenBottom;
	/**
	 * Held as a String, not a number; it is null until setAutoRefresh runs.
	 */
	private String autoRefresh;
        private FormModel directForm;
        /**
         * Independent of ActionSetModel's own pageActionSet flag: assigning a model here does not
         * set that flag on it.
         */
        private ActionSetModel pageActionSet; 
        /**
         * Like the other primitive booleans here, these start false until set.
         */
        private boolean hiddenActionSet;
        private boolean hiddenTitleBar;
        private boolean hiddenFrame;
        private boolean autoExtend;
        private boolean popup;
        
	public Collection getSnippets() {
		return snippets;
	}
	public void setSnippets(Collection snippets) {
		this.snippets = snippets;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public boolean isHiddenBottom() {
		return hiddenBottom;
	}
	public void setHiddenBottom(boolean hiddenBottom) {
		this.hiddenBottom = hiddenBottom;
	}
	public boolean isHiddenTop() {
		return hiddenTop;
	}
	public void setHiddenTop(boolean hiddenTop) {
		this.hiddenTop = hiddenTop;
	}
	public void setAutoRefresh(String autoRefresh) {
		this.autoRefresh = autoRefresh;
	}
	public String getAutoRefresh() {
		return autoRefresh;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
        public FormModel getDirectForm() {
            return directForm;
        }

        public ActionSetModel getPageActionSet() {
            return pageActionSet;
        }

        public void setDirectForm(FormModel model) {
            directForm =  model;
        }

        public void setPageActionSet(ActionSetModel model) {
            pageActionSet =  model;
        }
	public boolean isHiddenActionSet() {
		return hiddenActionSet;
	}
	public void setHiddenActionSet(boolean hiddenActionSet) {
		this.hiddenActionSet = hiddenActionSet;
	}
	public boolean isHiddenTitleBar() {
		return hiddenTitleBar;
	}
	public void setHiddenTitleBar(boolean hiddenTitleBar) {
		this.hiddenTitleBar = hiddenTitleBar;
	}
	public boolean isHiddenFrame() {
		return hiddenFrame;
	}
	public void setHiddenFrame(boolean hiddenFrame) {
		this.hiddenFrame = hiddenFrame;
	}
	public boolean isAutoExtend() {
		return autoExtend;
	}
	public void setAutoExtend(boolean autoExtend) {
		this.autoExtend = autoExtend;
	}
	public boolean isPopup() {
		return popup;
	}
	public void setPopup(boolean popup) {
		this.popup = popup;
	}
}
