<%@ page import="com.ralvafen.pub.fms.ratetable.web.*" %><%--
  The rows of the real table the open rate table maps, as a zipped Excel file (ExportRealData), filtered by the
  values chosen per condition column.
--%><%
    out.clear();
    new ExportRealData().processExport((EditRatetableForm) session.getAttribute("editRatetableForm"), request, response);
    out = pageContext.pushBody();
%>
