<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Country templates</title></head><body>
<h3>${type} ${id}</h3>
<logic:present name="cTreeList"><ul id="cTree"><logic:iterate id="n" name="cTreeList"><li id="${n.id}" title="parent ${n.parentId}"><logic:empty name="n" property="url">${n.showName}</logic:empty><logic:notEmpty name="n" property="url"><a href="${n.url}" target="${n.target}">${n.showName}</a></logic:notEmpty></li></logic:iterate></ul></logic:present>
<logic:present name="oTreeList"><ul id="oTree"><logic:iterate id="n" name="oTreeList"><li id="${n.id}" title="parent ${n.parentId}"><logic:empty name="n" property="url">${n.showName}</logic:empty><logic:notEmpty name="n" property="url"><a href="${n.url}" target="${n.target}">${n.showName}</a></logic:notEmpty></li></logic:iterate></ul></logic:present>
</body></html>
