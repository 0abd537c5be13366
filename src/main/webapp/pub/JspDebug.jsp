<%@ include file="/ls/pub/JspDebug.jsp" %>
