<%@ page import="com.ralvafen.pub.fms.ratetable.web.*" %><%--
  The Excel file of the rate data (ExportRateData, jxl): batch "batchNumber" (from 1) of the rows, only the rows
  that exist unless onlyExistingData=false; submitType=exportTemplate writes the empty template.
--%><%
    String batch = request.getParameter("batchNumber");
    out.clear();
    response.setContentType("application/vnd.ms-excel");
    new ExportRateData().processExport((EditRatetableForm) session.getAttribute("editRatetableForm"),
            (RateDataForm) request.getAttribute("rateDataForm"), request, response,
            batch == null || batch.length() == 0 ? 1 : Integer.parseInt(batch),
            !"false".equalsIgnoreCase(request.getParameter("onlyExistingData")));
    out = pageContext.pushBody();
%>
