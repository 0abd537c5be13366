<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Country templates</title></head><body>
<logic:present name="country"><h2>Country templates</h2>
<table id="templates" border="1"><tr><th>Country</th><th>Updated</th><th>By</th></tr>
<logic:iterate id="t" name="l"><tr><td>${t.countryId}</td><td>${t.updateTime}</td><td>${t.updateName}</td></tr></logic:iterate></table>
<form method="post" action="${pageContext.request.contextPath}/sys/multicountry.countryDataSetting.do"><input type="hidden" name="sAction" value="countrySave"/>
Country <input name="country" value="${country}"/> <input type="submit" value="Save template"/></form></logic:present>
<logic:present name="organ"><h2>Organisation templates</h2>
<table id="templates" border="1"><tr><th>Organisation</th><th>Updated</th><th>By</th></tr>
<logic:iterate id="t" name="l"><tr><td>${t.orgCode}</td><td>${t.updateTime}</td><td>${t.updateName}</td></tr></logic:iterate></table>
<form method="post" action="${pageContext.request.contextPath}/sys/multicountry.organDataSetting.do"><input type="hidden" name="sAction" value="organSave"/>
Organisation <input name="organ" value="${organ}"/> <input type="submit" value="Save template"/></form></logic:present>
</body></html>
