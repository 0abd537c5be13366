/*
 * Handles a Struts request that carries a report definition and its data as two XML strings,
 * excelStyle and excelData. Both are encoded as UTF-8, parsed into JDOM documents by a ReportExcel
 * bound to the response output stream, and passed to its print method under an Excel content type.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;

public class ExportExcelAction extends GenericAction
{
    public ExportExcelAction() {
    }

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        String excelStyle = request.getParameter("excelStyle");
        String excelData = request.getParameter("excelData");
        // If either parameter is missing or empty, nothing is written and no content type is set.
        if(excelStyle == null || "".equals(excelStyle) || excelData == null || "".equals(excelData))
            return null;
        response.setContentType("application/vnd.ms-excel");
        OutputStream out = response.getOutputStream();
        ReportExcel rptPdf = new ReportExcel(out);
        InputStream in_data = new ByteArrayInputStream(excelData.getBytes("UTF-8"));
        InputStream in_style = new ByteArrayInputStream(excelStyle.getBytes("UTF-8"));
        Document data = rptPdf.toDocument(in_data);
        Document style = rptPdf.toDocument(in_style);
        rptPdf.print(data, style);
        // No forward is returned; the output is whatever print sent to the response stream.
        return null;
    }
}
