<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Test clock date</title></head><body>
<h2>Test clock date</h2>
<p>Current date <span id="current"><%= com.ralvafen.foundation.module.util.format.DateFormat.format(com.ralvafen.foundation.module.util.context.DateContext.getCurrentUserLocalTimeNoBusiDate()) %></span></p>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<logic:present name="shellResult"><pre id="shell">${shellResult}</pre></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/sysdate.saveSysdate.do">
Date <input name="conSysdate" value="${param.conSysdate}"/>
<input type="submit" value="Save"/></form>
</body></html>
