<%@ page contentType="text/html;charset=UTF-8" %>
<div class="page_top">User: <span id="pageTopUser">${sessionScope.appUser.userName}</span> | <a href="${pageContext.request.contextPath}/mainMenu.do">Main menu</a> | <a href="${pageContext.request.contextPath}/logout.do">Logout</a></div>
