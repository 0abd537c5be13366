/*
 * Splits a style document's root into head, body and foot parts, each loaded from its child
 * element. The head and foot are created only when report-header or report-foot is present, and
 * otherwise their getters return null.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import org.jdom.Document;
import org.jdom.Element;

public class ReportStyle {
	private ReportHead rptHead = null;
	private ReportBody rptBody = null;
	private ReportFoot rptFoot = null;

	public ReportStyle(Document reportStyle) throws GenericException {
		try {
			Element root = reportStyle.getRootElement();
			Element head = root.getChild("report-header");
			if (head != null) {
				rptHead = new ReportHead();
				rptHead.setHead(head);
			}

			// Unlike the head and foot, the body object is always created, whatever getChild
			// returns.
			Element body = root.getChild("report-body");
			rptBody = new ReportBody();
			rptBody.setBody(body);

			Element foot = root.getChild("report-foot");
			if (foot != null) {
				rptFoot = new ReportFoot();
				rptFoot.setFoot(foot);
			}
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	public ReportBody getRptBody() {
		return rptBody;
	}

	public ReportFoot getRptFoot() {
		return rptFoot;
	}

	public ReportHead getRptHead() {
		return rptHead;
	}
}
