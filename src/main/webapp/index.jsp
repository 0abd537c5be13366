<% response.sendRedirect(request.getContextPath() + "/mainMenu.do"); %>
