<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Date and time format</title></head><body>
<h2>Date and time format (${category == '1' ? 'region' : 'organisation'} ${id})</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<table id="formats" border="1"><tr><th>Id</th><th>Language</th><th>Short date</th><th>Long date</th><th>Time</th><th>Full date</th><th>Long year-month</th><th>Short year-month</th></tr>
<logic:present name="dVsTList"><logic:iterate id="d" name="dVsTList">
<tr><td><a href="${pageContext.request.contextPath}/sys/locale.dateVsTimeSet.do?id=${id}&amp;category=${category}&amp;roLangIdSelected=${d.roLangId}">${d.roLangId}</a></td><td>${d.langId}</td><td>${d.shortDateFormat}</td><td>${d.longDateFormat}</td><td>${d.timeFormat}</td><td>${d.fullDateFormat}</td><td>${d.longYearMonthFormat}</td><td>${d.shortYearMonthFormat}</td></tr>
</logic:iterate></logic:present></table>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.dateVsTimeSet.do"><input type="hidden" name="id" value="${id}"/><input type="hidden" name="category" value="${category}"/><logic:present name="roLangIdSelected"><input type="hidden" name="roLangIdSelected" value="${roLangIdSelected}"/></logic:present>
Action <select name="actionType"><option>add</option><option>update</option><option>delete</option></select><br/>
Language <input name="langId" value="${dVsTVO.langId}"/> Id <input name="roLangId" value="${dVsTVO.roLangId}"/><br/>
Short date <input name="shortDateFormat" value="${dVsTVO.shortDateFormat}"/> Long date <input name="longDateFormat" value="${dVsTVO.longDateFormat}"/> Time <input name="timeFormat" value="${dVsTVO.timeFormat}"/><br/>
Full date <input name="fullDateFormat" value="${dVsTVO.fullDateFormat}"/> Long year-month <input name="longYearMonthFormat" value="${dVsTVO.longYearMonthFormat}"/> Short year-month <input name="shortYearMonthFormat" value="${dVsTVO.shortYearMonthFormat}"/>
<input type="submit" value="Submit"/></form>
</body></html>
