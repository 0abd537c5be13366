<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Role to Organisations</title></head><body>
<h2>Role to Organisations</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<h3>Profiles</h3>
<logic:present name="ROLE_GROUPROLE_TREE"><logic:iterate id="n" name="ROLE_GROUPROLE_TREE"><div><a href="${n.url}">${n.showName}</a> (${n.id})</div></logic:iterate></logic:present>
<h3>Operations</h3>
<logic:present name="ROLE_OPERATION_TREE"><logic:iterate id="n" name="ROLE_OPERATION_TREE"><div><a href="${n.url}">${n.showName}</a> (${n.id})</div></logic:iterate></logic:present>
<h3>Organisations</h3>
<logic:present name="ROLE_ORG_TREE"><logic:iterate id="n" name="ROLE_ORG_TREE"><div><a href="${n.url}">${n.showName}</a> (${n.id})</div></logic:iterate></logic:present>
<h3>Limitations</h3>
<logic:present name="ROLE_LIMITATION_TREE"><logic:iterate id="n" name="ROLE_LIMITATION_TREE"><div><a href="${n.url}">${n.showName}</a> (${n.id})</div></logic:iterate></logic:present>
</body></html>
