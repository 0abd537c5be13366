<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html><head><title>Scheduled job</title></head>
<body>
<h3>Scheduled job</h3>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form action="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do" method="post">
  <input type="hidden" name="mode" value="4"/>
  <input type="hidden" name="jobInstaceId" value="${context.jobId}"/>
  Name <input type="text" name="name" value="${context.name}"/><br/>
  Type <select name="jobClazzName"${jobTypeFreezed ? ' disabled="disabled"' : ''}>
  <logic:present name="jobDefinations"><logic:iterate id="t" name="jobDefinations"><option value="${t.value}"${t.value == context.jobClazzName ? ' selected="selected"' : ''}>${t.text}</option></logic:iterate></logic:present></select><br/>
  <logic:equal name="jobTypeFreezed" value="true"><input type="hidden" name="jobClazzName" value="${context.jobClazzName}"/></logic:equal>
  Execute time <input type="text" name="executeTime" value="<bean:write name="context" property="executionDate" format="yyyy-MM-dd" ignore="true"/>"/><br/>
  Description <input type="text" name="description" value="${context.description}"/><br/>
  <input type="submit" value="Next"/>
</form>
<form action="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do" method="post">
  <input type="hidden" name="mode" value="9"/>
  <input type="submit" value="Save"/>
</form>
</body></html>
