<%@ include file="../head.jspf" %>
<html><head><title>Online help</title>
<script type="text/javascript">
var ctx = '${pageContext.request.contextPath}', edit = '${sessionScope.editHelp}' == 'true';
// loads one level of the table of contents (tocTree.do answers XML) under the given element
function loadLevel(moduleId, ul) {
  var x = new XMLHttpRequest();
  x.open('GET', ctx + '/tool/helpSystem/tocTree.do?moduleID=' + encodeURIComponent(moduleId), true);
  x.onload = function () {
    var trees = x.responseXML ? x.responseXML.getElementsByTagName('tree') : [];
    var nodes = trees.length ? trees[0].childNodes : [];
    for (var i = 0; i < nodes.length; i++) {
      if (nodes[i].nodeType != 1) continue;
      var n = nodes[i], id = n.getAttribute('customID'), li = document.createElement('li');
      var a = document.createElement('a');
      a.href = 'javascript:void(0)'; a.textContent = n.getAttribute('text');
      a.onclick = (function (mid) { return function () { showContent(mid); }; })(id);
      li.appendChild(a);
      if (edit) {
        li.appendChild(document.createTextNode(' '));
        var u = document.createElement('a'); u.textContent = '[upload]';
        u.href = ctx + '/tool/helpSystem/upLoadPrepare.do?moduleID=' + id; li.appendChild(u);
      }
      if (n.getAttribute('src')) {
        var sub = document.createElement('ul'); li.appendChild(sub);
        loadLevel(id, sub);
      }
      ul.appendChild(li);
    }
  };
  x.send();
}
function showContent(moduleId) {
  document.getElementById('content').src = ctx + '/tool/helpSystem/moduleHelpGet.do?moduleID=' + moduleId;
}
</script></head>
<body onload="loadLevel(document.getElementById('root').value, document.getElementById('toc'))">
<h2>Online help</h2>
<form onsubmit="document.getElementById('toc').innerHTML='';loadLevel(this.root.value, document.getElementById('toc'));return false;">
  Top module <input type="text" id="root" name="root" value="${empty param.moduleID ? '0' : param.moduleID}"/> <input type="submit" value="Show"/>
</form>
<table width="100%"><tr>
<td valign="top" width="30%"><ul id="toc"></ul></td>
<td valign="top"><iframe id="content" name="leftFrame" width="100%" height="500"></iframe></td>
</tr></table>
</body></html>
