<%@ page contentType="text/html;charset=UTF-8" import="java.util.*,com.ralvafen.pub.query.disp.ds.*" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="/WEB-INF/tld/wincony-query-fms.tld" prefix="query" %>
<%-- One record of the table the inquiry chose (TABLE_NAME, WHERE_CLAUSE), shown by the query display tag;
     the special pages of QueryDisposal include this page. --%>
<%
    String tableName = (String) request.getAttribute("TABLE_NAME");
    Map record = null;
    QueryDS ds = new QueryDSImp();
    Collection rows = ds.getStyle1Result(ds.getTableDefinition(tableName),
            "select * from " + tableName + " where " + request.getAttribute("WHERE_CLAUSE"));
    if (!rows.isEmpty()) record = (Map) rows.iterator().next();
%>
<html><head><title>Inquiry</title></head>
<body>
<h2>Inquiry: <span id="tableName"><bean:write name="TABLE_NAME" ignore="true"/></span> <bean:write name="TABLE_DESC" ignore="true"/></h2>
<p>Condition: <span id="whereClause"><bean:write name="WHERE_CLAUSE" ignore="true"/></span></p>
<% if (record != null) { %>
<query:display tableName="<%= tableName %>" style="1" VO="<%= record %>" hyperURL="/pub/query.disp.queryAction.do"/>
<% } else { %><p id="noRecord">No record</p><% } %>
<p><a href="<%= request.getContextPath() %>/pub/query/disp/queryEntry.do">New inquiry</a></p>
</body></html>
