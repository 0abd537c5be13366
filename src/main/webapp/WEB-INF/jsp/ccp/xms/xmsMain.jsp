<%@ include file="../head.jspf" %>
<html><head><title>Extension services</title></head><body>
<h2>Extension services</h2>
<logic:present name="xmsErrorMsg"><p class="error">${xmsErrorMsg}</p></logic:present>
<h3>Services</h3><ul id="services"></ul>
<h3>Extension points</h3><ul id="points"></ul>
<script type="text/javascript">
// the service and extension point trees are XML documents of nested <tree text action> nodes
function loadTree(url, id) {
  var req = new XMLHttpRequest();
  req.open("GET", url, true);
  req.onload = function () {
    var doc = req.responseXML;
    if (!doc) return;
    (function render(node, ul) {
      for (var i = 0; i < node.childNodes.length; i++) {
        var n = node.childNodes[i];
        if (n.nodeName != "tree") continue;
        var li = document.createElement("li"), a = document.createElement("a");
        a.href = n.getAttribute("action") || "#"; a.appendChild(document.createTextNode(n.getAttribute("text")));
        li.appendChild(a); ul.appendChild(li);
        var sub = document.createElement("ul"); li.appendChild(sub); render(n, sub);
      }
    })(doc.documentElement, document.getElementById(id));
  };
  req.send();
}
loadTree("${pageContext.request.contextPath}/xms/TreeLoadAction.do?actionType=loadServiceTree", "services");
loadTree("${pageContext.request.contextPath}/xms/TreeLoadAction.do?actionType=loadExtPointTree", "points");
</script>
</body></html>
