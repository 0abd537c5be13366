<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="/WEB-INF/tld/modulelink.tld" prefix="ml" %>
<html><head><title>Scheduled jobs</title>
<script type="text/javascript" src="${pageContext.request.contextPath}/pub/js/ModuleLink.js"></script></head>
<body>
<h3>Scheduled jobs</h3>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form action="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do" method="post">
  Name <input type="text" name="searchName" value="${jobInstanceForm.searchName}"/>
  Type <select name="searchJobClazzName"><option value=""></option>
  <logic:present name="jobDefinations"><logic:iterate id="t" name="jobDefinations"><option value="${t.value}">${t.text}</option></logic:iterate></logic:present></select>
  Status <select name="searchStatus"><option value=""></option>
  <logic:present name="jobstatuses"><logic:iterate id="s" name="jobstatuses"><option value="${s.value}">${s.text}</option></logic:iterate></logic:present></select>
  Execute from <input type="text" name="searchExecuteTimeStart"/> to <input type="text" name="searchExecuteTimeEnd"/>
  <input type="submit" value="Search"/>
  <ml:BackLinkStorage/>
</form>
<p>Total: <span id="total">${total}</span> <a href="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do?mode=1">Add</a>
<ml:BackLink title="Back" displayType="link"/></p>
<table border="1">
  <tr><th>Name</th><th>Type</th><th>Execute time</th><th>Status</th><th>Description</th><th></th></tr>
  <logic:present name="jobinstances"><logic:iterate id="j" name="jobinstances">
  <tr><td>${j.name}</td><td>${j.jobClazzName}</td><td><bean:write name="j" property="executeTime" format="yyyy-MM-dd"/></td><td>${j.statusMessage}</td><td>${j.description}</td>
    <td><a href="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do?mode=3&amp;jobInstaceId=${j.id}">Edit</a>
        <a href="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do?mode=2&amp;jobInstaceId=${j.id}">Delete</a></td></tr>
  </logic:iterate></logic:present>
</table>
</body></html>
