<%@ page contentType="text/html;charset=UTF-8" %>
<div class="page_bottom" id="pageBottom">${sessionScope.appUser.realName}</div>
