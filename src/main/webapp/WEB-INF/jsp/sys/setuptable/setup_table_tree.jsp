<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Set-up tables</title></head><body>
<h2>Set-up tables</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<ul id="tree"><logic:present name="setuptabletree"><logic:iterate id="n" name="setuptabletree">
<li id="${n.id}" title="${n.parentId}"><logic:empty name="n" property="url">${n.showName}</logic:empty><logic:notEmpty name="n" property="url"><a href="${pageContext.request.contextPath}/sys/${n.url}">${n.showName}</a></logic:notEmpty></li>
</logic:iterate></logic:present></ul>
</body></html>
