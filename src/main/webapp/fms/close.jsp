<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Closed</title></head>
<body><p id="message">closed</p><%@ include file="/WEB-INF/jsp/fms/message.jspf" %>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0">Back to the rate table</a></p></body></html>
<%-- the rate data of a table opened from another module is saved: back to that module (EditRateDataAction's backUrl) --%>
<logic:present name="backUrl"><logic:redirect href='<%= (String) request.getAttribute("backUrl") %>'/></logic:present>
