/*
 * Parses a report style document into its head, body and foot parts. The constructor builds all
 * three at once from the root's children, and any failure goes through ExceptionFactory.parse.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import org.jdom.Document;
import org.jdom.Element;

public class ReportStyle {

	private ReportHead rptHead = null;
	private ReportBody rptBody = null;
	private ReportFoot rptFoot = null;

	public ReportStyle(Document reportStyle) throws GenericException {

		try {
			Element root = reportStyle.getRootElement();
			
			// JDOM's getChild returns null when the element is missing, and the part's setter then
			// receives that null.
			Element head = root.getChild("report-head");
			rptHead = new ReportHead();
			rptHead.setHead(head);

			Element body = root.getChild("report-body");
			rptBody = new ReportBody();
			rptBody.setBody(body);
			
			Element foot = root.getChild("report-foot");
			rptFoot = new ReportFoot();
			rptFoot.setFoot(foot);
			
			return;
		}catch(Exception ex){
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
