<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Main menu</title>
<script type="text/javascript">
var modules = [], user_module = [];
${sessionScope.mainMenu}
// the modules the user may open, as a tree under their parents
function buildMenu() {
  var allowed = {}, i, children = {};
  for (i = 0; i < user_module.length; i++) allowed[user_module[i]] = true;
  for (i = 0; i < modules.length; i++) {
    var p = modules[i][1] || '';
    (children[p] = children[p] || []).push(modules[i]);
  }
  function list(parentId) {
    var kids = children[parentId] || [], html = '', j;
    for (j = 0; j < kids.length; j++) {
      var m = kids[j];
      if (!allowed[m[0]]) continue;
      var sep = m[3] && m[3].indexOf('?') >= 0 ? '&' : '?';
      html += '<li>' + (m[3] ? '<a href="' + m[3] + sep + 'current_module_id=' + m[0] + '">' + m[2] + '</a>' : m[2])
            + list(m[0]) + '</li>';
    }
    return html ? '<ul>' + html + '</ul>' : '';
  }
  var ids = {};
  for (i = 0; i < modules.length; i++) ids[modules[i][0]] = true;
  var roots = '', seen = {};
  for (i = 0; i < modules.length; i++) {
    var parent = modules[i][1];
    if (!ids[parent] && !seen[parent]) { seen[parent] = true; roots += list(parent); }
  }
  document.getElementById('menu').innerHTML = roots;
}
</script>
</head>
<body onload="buildMenu()">
<h2>Main menu</h2>
<p>User: <span id="user">${sessionScope.appUser.userName}</span> | <a href="${pageContext.request.contextPath}/logout.do">Logout</a></p>
<div id="menu"></div>
<noscript><pre>${sessionScope.mainMenu}</pre></noscript>
</body>
</html>
