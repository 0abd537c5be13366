<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- ModuleForward.forward: enters the module link it put in the request (the entry, the back link and the parameters) --%>
<html><head><title>Module link</title>
<script type="text/javascript" src="${pageContext.request.contextPath}/pub/js/ModuleLink.js"></script></head>
<body onload="moduleLink.entry()">
<script type="text/javascript">
var moduleLink = new EntryLink();
moduleLink.setId("${requestScope['com.ralvafen.pub.moduleLink.TO_LINK_ID']}");
moduleLink.setEntryLinkName("${pageContext.request.contextPath}${requestScope['com.ralvafen.pub.moduleLink.ENTRY_LINK_NAME']}");
moduleLink.setEntryModuleId("${requestScope['com.ralvafen.pub.moduleLink.ENTRY_MODULE_ID']}");
<logic:notEmpty name="com.ralvafen.pub.moduleLink.ENTRY_LINK_PARAMETERS">moduleLink.setEntryParameters(${requestScope['com.ralvafen.pub.moduleLink.ENTRY_LINK_PARAMETERS']});
</logic:notEmpty><logic:notEmpty name="com.ralvafen.pub.moduleLink.BACK_LINK_NAME">moduleLink.setBackLinkName("${requestScope['com.ralvafen.pub.moduleLink.BACK_LINK_NAME']}");
moduleLink.setBackModuleId("${requestScope['com.ralvafen.pub.moduleLink.BACK_MODULE_ID']}");
</logic:notEmpty><logic:notEmpty name="com.ralvafen.pub.moduleLink.BACK_LINK_PARAMETERS">moduleLink.setBackParameters(${requestScope['com.ralvafen.pub.moduleLink.BACK_LINK_PARAMETERS']});
</logic:notEmpty></script>
</body></html>
