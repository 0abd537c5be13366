<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.ralvafen.com/tags/field" prefix="field" %>
<html><head><title>Choose language</title></head><body>
<h2>Choose language</h2>
<p>Current language <span id="current">${sessionScope.appUser.langId}</span></p>
<form method="post" action="${pageContext.request.contextPath}/sys/setlanguage.setLanguage.do">
Language <field:CodeTable name="certi_type1" tableName="T_LANGUAGE" whereClause="${languageWhereClause}"/>
<input type="submit" value="Set"/></form>
</body></html>
