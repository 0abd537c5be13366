<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Rate tables</title></head><body><h2>Rate tables</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p><a href="<%= request.getContextPath() %>/fms/QueryRatetableByCate.do">Search rate tables</a></p>
<p><a href="<%= request.getContextPath() %>/fms/RatetableDownload.do">Download rate tables</a></p>
<p><a href="<%= request.getContextPath() %>/fms/ClearCache.do">Clear cache</a></p>
<p><a href="<%= request.getContextPath() %>/insurance/ratetable/upload.jsp">Upload a rate table from Excel</a></p>
</body></html>
