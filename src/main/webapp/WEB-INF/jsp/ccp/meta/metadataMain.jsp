<%@ include file="../head.jspf" %>
<html><head><title>Metadata</title></head><body>
<h2>Metadata categories</h2>
<ul id="tree"></ul>
<p><a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=addBO">New business object</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=searchBO">Search business objects</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/entityRegister.do?actionType=addEntity">Register a Java class</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/entityView.do?actionType=searchEntity">Search entities</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/metadataSave.do?actionType=refresh">Reload metadata</a></p>
<h3>New domain</h3>
<html:form action="/ccp/meta/metadataSave" method="post">
  <input type="hidden" name="actionType" value="saveSubCategory"/>
  Name <input type="text" name="name"/> Label <input type="text" name="label"/>
  Description <input type="text" name="description"/> <html:submit value="Save"/>
</html:form>
<script type="text/javascript">
// the category tree is an XML document of nested <tree text action> nodes
(function () {
  var req = new XMLHttpRequest();
  req.open("GET", "${pageContext.request.contextPath}/ccp/meta/metadataTree.do", true);
  req.onload = function () {
    var doc = req.responseXML;
    if (!doc) return;
    function render(node, ul) {
      for (var i = 0; i < node.childNodes.length; i++) {
        var n = node.childNodes[i];
        if (n.nodeName != "tree") continue;
        var li = document.createElement("li"), a = document.createElement("a");
        a.href = n.getAttribute("action"); a.appendChild(document.createTextNode(n.getAttribute("text")));
        li.appendChild(a); ul.appendChild(li);
        var sub = document.createElement("ul"); li.appendChild(sub); render(n, sub);
      }
    }
    render(doc.documentElement, document.getElementById("tree"));
  };
  req.send();
})();
</script>
</body></html>
