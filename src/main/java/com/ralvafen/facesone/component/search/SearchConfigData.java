/*
 * Plain holder for one parsed search configuration: its id, the global-search display settings,
 * and the generated input and output field lists. Until the setters run, global search is off, the
 * text settings are null, and both lists are the shared immutable empty list. Callers can iterate
 * those lists without null checks but must replace them rather than add to them.
 */
package com.ralvafen.facesone.component.search;

import java.util.Collections;
import java.util.List;

public class SearchConfigData {
	
	private String id;
	
	/**
	 * Boxed, so a setter can store null; the parser sets it explicitly whether or not a
	 * global-search element exists.
	 */
	private Boolean globalSearchEnabled = Boolean.FALSE;
	
	private String globalSearchLabel;
	
	private String globalSearchEmptyText;
	
	private String globalSearchHelpText;
	
	private String globalSearchWidth;
	
	/**
	 * Holds whatever list the setter receives; the parser stores UIField entries here, including
	 * combination fields with children.
	 */
	private List inputs = Collections.EMPTY_LIST;
	
	private List outputs = Collections.EMPTY_LIST;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getInputs() {
		return inputs;
	}

	public void setInputs(List inputs) {
		this.inputs = inputs;
	}

	public List getOutputs() {
		return outputs;
	}

	public void setOutputs(List outputs) {
		this.outputs = outputs;
	}

	public String getGlobalSearchEmptyText() {
		return globalSearchEmptyText;
	}

	public void setGlobalSearchEmptyText(String globalSearchEmptyText) {
		this.globalSearchEmptyText = globalSearchEmptyText;
	}

	public Boolean getGlobalSearchEnabled() {
		return globalSearchEnabled;
	}

	public void setGlobalSearchEnabled(Boolean globalSearchEnabled) {
		this.globalSearchEnabled = globalSearchEnabled;
	}

	public String getGlobalSearchHelpText() {
		return globalSearchHelpText;
	}

	public void setGlobalSearchHelpText(String globalSearchHelpText) {
		this.globalSearchHelpText = globalSearchHelpText;
	}

	public String getGlobalSearchLabel() {
		return globalSearchLabel;
	}

	public void setGlobalSearchLabel(String globalSearchLabel) {
		this.globalSearchLabel = globalSearchLabel;
	}

	public String getGlobalSearchWidth() {
		return globalSearchWidth;
	}

	public void setGlobalSearchWidth(String globalSearchWidth) {
		this.globalSearchWidth = globalSearchWidth;
	}
}
