package com.ralvafen.pub.wincony.designenv.preview;

import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Checks the requested page section name and forwards to the preview page.
 * Names that are blank, too long or contain markup or script characters
 * are cleared.
 */
public class PreviewPageSectionAction extends GenericAction{
	
	/**
	 * Matches one or more characters that are none of < > " ' + or ;, so with matches() the whole
	 * name must avoid every one of them.
	 */
	private static final Pattern _VALID_NAME = Pattern.compile("([^<>\"'\\+;])+");

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String pageSectionName = ((PreviewPageSectionForm)form).getPageSectionName();
		
		// Blank is tested first so the regex and length() never see a null name; any failure
		// clears the name to "" rather than rejecting the request.
		if (StringUtils.isBlank(pageSectionName) 
				|| !_VALID_NAME.matcher(pageSectionName).matches() 
				|| pageSectionName.length() > 600)
		{
			((PreviewPageSectionForm)form).setPageSectionName("");
		}
		// Always forwards to "main", whether or not the name was cleared.
		return mapping.findForward("main");
	}
}
