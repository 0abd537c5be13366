<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Related topics</title></head><body><h2>Related topics</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><logic:equal name="exception" value="yes">The rate table is not found, or its related topics cannot be queried.</logic:equal></p>
<form action="<%= request.getContextPath() %>/fms/RatetableQueryTopic.do"><input type="hidden" name="query" value="yes"/>Code <input name="ratetableCode"/> or name <input name="ratetableName"/> <input type="submit" value="Query"/></form>
<logic:present name="topics"><ul><logic:iterate id="t" name="topics"><li><bean:write name="t"/></li></logic:iterate></ul></logic:present>
</body></html>
