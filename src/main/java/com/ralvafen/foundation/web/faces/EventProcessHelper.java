/*
 * Stores per-request markers in ThreadBindResourceManager under fixed string keys and reads them
 * back: whether validation was requested, the comma-separated validation groups to run, a target
 * message id and the command button being processed. A getter only sees a value after the matching
 * setter has run through the same manager, and returns null until then. isDoValidation combines
 * the stored group list with an input's own groups to decide whether that input is validated.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

public class EventProcessHelper {
	public static void setCauseValidation() {
		ThreadBindResourceManager.bindOrRefreshResource(
			"com.ralvafen.facesone.causeValidation", "true");
	}

	/**
	 * Any non-null value under the key counts as true, whatever the string is; the context
	 * argument plays no part in the result.
	 */
	public static boolean isCauseValidation(FacesContext context) {
		String value = (String) ThreadBindResourceManager
				.getBindResource("com.ralvafen.facesone.causeValidation");
		return (value != null);
	}

	public static void setExecutionValidationGroup(String groups) {
		ThreadBindResourceManager.bindOrRefreshResource(
			"com.ralvafen.facesone.executionValidationGroup", groups);
	}

	public static String getExecutionValidationGroup() {
		return (String) ThreadBindResourceManager
				.getBindResource("com.ralvafen.facesone.executionValidationGroup");
	}

	/**
	 * No group list bound, or a blank one, means every input validates. Otherwise the input must
	 * share at least one exact, untrimmed name with it. Example: groups "save,submit" and input
	 * groups "draft,submit" match on "submit" and give true. An input with no groups then gives
	 * false, and " submit" with a leading space does not equal "submit".
	 */
	public static boolean isDoValidation(EBaoUIInputBase input) {
		String executionValidationGroup = getExecutionValidationGroup();
		if (StringUtils.isNotBlank(executionValidationGroup)) {

			String validationGroupOfInput = input.getValidationGroup();
			if (StringUtils.isNotBlank(validationGroupOfInput)) {
				String[] inputValidationGroups = validationGroupOfInput
						.split(",");
				String[] executionValidationGroups = executionValidationGroup
						.split(",");
				for (String inputGroup : inputValidationGroups) {
					for (String executionGroup : executionValidationGroups) {
						if (executionGroup.equals(inputGroup)) { return true; }
					}
				}
			}
			return false;
		}
		return true;
	}

	public static void setTargetMessageId(String targetMessageId) {
		ThreadBindResourceManager.bindOrRefreshResource(
			"com.ralvafen.facesone.targetMessage", targetMessageId);
	}

	public static String getTargetMessageId() {
		return (String) ThreadBindResourceManager
				.getBindResource("com.ralvafen.facesone.targetMessage");
	}

	public static void setCurrentCommandButton(HtmlButtonComponent button) {
		ThreadBindResourceManager.bindOrRefreshResource(
			"com.ralvafen.facesone.currentCommandButton", button);
	}

	public static HtmlButtonComponent getCurrentCommandButton() {
		return (HtmlButtonComponent) ThreadBindResourceManager
				.getBindResource("com.ralvafen.facesone.currentCommandButton");
	}
}
