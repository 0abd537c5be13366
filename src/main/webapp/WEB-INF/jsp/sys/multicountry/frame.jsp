<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Country templates</title></head>
<%-- the tree is of one template: it is offered once a template is chosen (the search and save lead here with its id) --%>
<frameset cols="<logic:notEmpty name="id">25%,</logic:notEmpty>*">
<logic:notEmpty name="id"><frame name="leftTree" src="${pageContext.request.contextPath}/sys/multicountry.frame.do?sAction=frame&amp;type=${type}&amp;id=${id}"/></logic:notEmpty>
<frame name="linkFrame" src="<logic:equal name="type" value="organ">${pageContext.request.contextPath}/sys/multicountry.organDataSetting.do</logic:equal><logic:notEqual name="type" value="organ">${pageContext.request.contextPath}/sys/multicountry.countryDataSetting.do</logic:notEqual>"/>
</frameset></html>
