<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Currency format</title></head><body>
<h2>Currency format (${category == '1' ? 'region' : 'organisation'} ${id})</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<table id="params" border="1"><tr><th>Id</th><th>Language</th><th>Item</th><th>Format</th><th>Positive</th><th>Negative</th></tr>
<logic:present name="currencyParamList"><logic:iterate id="p" name="currencyParamList">
<tr><td>${p.paramId}</td><td>${p.langId}</td><td>${p.paramItemId}</td><td>${p.paramValue}</td><td>${p.positive}</td><td>${p.negative}</td></tr>
</logic:iterate></logic:present></table>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.currencySet.do"><input type="hidden" name="id" value="${id}"/><input type="hidden" name="category" value="${category}"/>
Action <select name="actionType"><option>add</option><option>update</option><option>delete</option></select>
Param id (update, delete) <input name="paramId"/> Language <input name="langId"/> Value type <input name="valueType"/><br/>
Currency symbol <input name="currencyCS"/> Currency code <input name="currencyCC"/> Decimal separator <input name="currencyDS"/> Grouping separator <input name="currencyGS"/><br/>
Minus sign <input name="currencyMS"/> Pattern <input name="currencyPS"/> Negative zero <input name="currencyNGZ"/>
Min fraction digits <input name="currencyMINFD"/> Max fraction digits <input name="currencyMAXFD"/>
<input type="submit" value="Submit"/></form>
</body></html>
