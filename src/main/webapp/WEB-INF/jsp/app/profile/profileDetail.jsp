<%@ include file="../head.jspf" %>
<%@ page import="com.ralvafen.foundation.common.tree.DefaultMutableTreeNode,com.ralvafen.foundation.app.profile.vo.ProfileDetailVO" %>
<%!
  // one list item per method call, its callees nested below it
  void printNode(DefaultMutableTreeNode node, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
    out.print("<ul>");
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
      ProfileDetailVO d = (ProfileDetailVO) child.getUserObject();
      out.print("<li>" + d.getMethodName() + ": " + d.getExecuteTime() + " s (own " + d.getPureTime() + " s)");
      if (!child.isLeaf()) printNode(child, out);
      out.print("</li>");
    }
    out.print("</ul>");
  }
%>
<html><head><title>Profile run</title></head><body>
<h2>Profile run <span id="runID">${items.run.runID}</span></h2>
<p>${items.run.actionClassName} at ${items.run.accessTime}: ${items.run.totalTime} s
 (action ${items.run.actionExecuteTime} s, page ${items.run.jspFileName} ${items.run.jspExecuteTime} s)</p>
<div id="detail"><% printNode((DefaultMutableTreeNode) ((java.util.Map) request.getAttribute("items")).get("detail"), out); %></div>
<a href="${pageContext.request.contextPath}/tool/profile/queryMain.do">Runs</a>
</body></html>
