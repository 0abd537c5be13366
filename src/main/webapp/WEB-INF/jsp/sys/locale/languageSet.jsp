<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://www.ralvafen.com/tags/field" prefix="field" %>
<html><head><title>Languages</title></head><body>
<h2>Languages (${category == '1' ? 'region' : 'organisation'} ${id})</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<table id="langs" border="1"><tr><th>Id</th><th>Language</th><th>Default</th></tr>
<logic:present name="langsList"><logic:iterate id="l" name="langsList">
<tr><td>${l.roLangId}</td><td>${l.languageId}</td><td>${l.defaultLang}</td></tr>
</logic:iterate></logic:present></table>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.languageSet.do"><input type="hidden" name="id" value="${id}"/><input type="hidden" name="category" value="${category}"/><input type="hidden" name="actionType" value="add"/>
Language <field:CodeTable name="languageId" tableName="T_LANGUAGE" whereClause="${sqlWhere}"/> <input type="submit" value="Add"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.languageSet.do"><input type="hidden" name="id" value="${id}"/><input type="hidden" name="category" value="${category}"/>
Id <input name="roLangId"/> <select name="actionType"><option>defaultSave</option><option>delete</option></select> <input type="submit" value="Submit"/></form>
</body></html>
