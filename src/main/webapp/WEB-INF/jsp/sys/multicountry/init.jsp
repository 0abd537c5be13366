<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Country templates</title></head><body>
<h2>Country and organisation templates</h2>
<form method="post" action="${pageContext.request.contextPath}/sys/multicountry.countryDataSetting.do"><input type="hidden" name="sAction" value="countrySearch"/>
Country <input name="country" value="${country}"/> <input type="submit" value="Search"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/multicountry.organDataSetting.do"><input type="hidden" name="sAction" value="organSearch"/>
Organisation <input name="organ" value="${organ}"/> <input type="submit" value="Search"/></form>
</body></html>
