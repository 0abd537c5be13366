<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ralvafen.foundation.common.tree.DefaultMutableTreeNode" %>
<%@ taglib uri="/WEB-INF/tld/table.tld" prefix="table" %>
<%@ taglib uri="/WEB-INF/tld/page.tld" prefix="page" %>
<%@ taglib uri="/WEB-INF/tld/uri.tld" prefix="uri" %>
<%@ taglib uri="/WEB-INF/tld/utils.tld" prefix="utils" %>
<%@ taglib uri="/WEB-INF/tld/japan.tld" prefix="japan" %>
<%@ taglib uri="/WEB-INF/tld/security.tld" prefix="security" %>
<%
  List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
  String[][] genders = {{"M", "Male"}, {"F", "Female"}, {"U", "Unknown"}};
  for (String[] g : genders) {
    Map<String, String> row = new HashMap<String, String>();
    row.put("code", g[0]);
    row.put("desc", g[1]);
    rows.add(row);
  }
  request.setAttribute("genders", rows);
  DefaultMutableTreeNode root = new DefaultMutableTreeNode("Tag libraries");
  DefaultMutableTreeNode examples = new DefaultMutableTreeNode("Tag examples");
  root.add(examples);
  examples.add(new DefaultMutableTreeNode("Layout"));
  request.setAttribute("tree", root);
%>
<html>
<head><title>Tag library examples</title></head>
<body>
<h3>table.tld</h3>
<table:table id="genderTable" dataSrc="<%= rows %>">
  <table:tableColumn head="Code" value="$code$"/>
  <table:tableColumn head="Description" value="$desc$"/>
</table:table>
<h3>page.tld</h3>
<form name="pageForm" method="post">
<page:pagesNavigator type="TEXT" formName="pageForm" pageNo="2" pageSize="10" totalSize="35" forward="/tag/libraryExample.do"/>
<page:pageToken/>
<page:requestToken/>
</form>
<h3>uri.tld</h3>
<span id="prefix"><uri:prefix src="/tag/example.do"/></span>
<span id="stylePath"><uri:stylePath/></span>
<span id="tokenParam"><uri:requestTokenParam/></span>
<uri:pageJS/>
<h3>utils.tld</h3>
<utils:tree dataSrc="<%= root %>" format="%toString%"/>
<form name="form1"><utils:selectModule formName="form1" maxLevel="2"/></form>
<h3>japan.tld</h3>
<japan:date name="birthday" value="2001-02-03"/>
<japan:dateFromTo name="period" fromDateName="fromDate" toDateName="toDate" fromDateValue="2026-01-01" toDateValue="2026-12-31"/>
<japan:displayTime name="meeting" value="2026-12-12 10:30:00"/>
<h3>security.tld</h3>
<security:viewControl fpNo="1501"><span id="viewed">viewable</span></security:viewControl>
<security:editControl fpNo="1501"><input name="edited" value="editable"/></security:editControl>
<security:hrefControl fpNo="1501"><a id="linked" href="example.do">link</a></security:hrefControl>
</body>
</html>
