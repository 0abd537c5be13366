<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<%@ taglib uri="/WEB-INF/tld/logic.tld" prefix="tl" %>
<%@ taglib uri="/WEB-INF/tld/modulelink.tld" prefix="ml" %>
<%
  List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
  String[][] genders = {{"M", "Male"}, {"F", "Female"}};
  for (String[] g : genders) {
    Map<String, String> row = new HashMap<String, String>();
    row.put("code", g[0]);
    row.put("desc", g[1]);
    rows.add(row);
  }
  request.setAttribute("genders", rows);
  request.setAttribute("title", "Tag examples");
%>
<html>
<head><title>Tag examples</title><script type="text/javascript" src="${pageContext.request.contextPath}/pub/js/Public.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/pub/js/ModuleLink.js"></script></head>
<body>
<h3>Field.tld</h3>
<p><a id="searchLink" href="${pageContext.request.contextPath}/tag/searchCode.do?tableName=T_GENDER">Search the gender code table</a> | <a id="layoutLink" href="${pageContext.request.contextPath}/tag/layoutExample.do">Layout tags</a> | <a id="newfaceLink" href="${pageContext.request.contextPath}/tag/newfaceExample.do">Newface tags</a> | <a id="libraryLink" href="${pageContext.request.contextPath}/tag/libraryExample.do">table, page, uri, utils, japan and security tags</a></p>
<form name="exampleForm" method="post">
  Name: <field:Text name="userName" value="Alice" maxLength="20" notNull="true"/><br/>
  Amount: <field:Number name="amount" value="1234.5"/><br/>
  Birthday: <field:Date name="birthday" value="2001-02-03"/><br/>
  Gender: <field:Select name="gender" dataSrc="genders" optionValue="$code$" optionText="$desc$" value="F"/><br/>
  Gender code table: <field:CodeTable tableName="T_GENDER" name="genderCode" value="U" style="1" nullOption="true"/><br/>
  Gender code and list: <field:CodeTable tableName="T_GENDER" name="genderPair" value="F" style="5"/><br/>
  Gender radio: <field:CodeTable tableName="T_GENDER" name="genderRadio" value="M" style="8"/><br/>
  Module group: <field:UnitedTable name="moduleGroup" tableName="T_MODULE" whereClause="PARENT_ID='0'" style="ONE_DROPDOWN" showTree="NOSHOW" value="1500"/><br/>
  Module: <field:UnitedTable name="module" parentName="moduleGroup" tableName="T_MODULE" parentForeignKey="PARENT_ID" style="ONE_DROPDOWN" showTree="NOSHOW" enableAjax="true"/><br/>
  Note: <field:Textarea name="note" value="first line"/><br/>
</form>
<h3>logic.tld</h3>
<tl:isNotEmpty value="${title}"><span id="notEmpty">title is not empty</span></tl:isNotEmpty>
<tl:isEmpty value=""><span id="empty">empty string is empty</span></tl:isEmpty>
<h3>modulelink.tld</h3>
<ml:EntryLink id="jobsOnlyLink" title="Scheduled jobs, no way back" displayType="link" entryLinkName="/sys/scheduleActionMgmt.do" moduleCode="SCHEDULED_JOBS"/>
<ml:EntryLink id="jobsLink" title="MSG_901122654" entryLinkName="/sys/scheduleActionMgmt.do" entryParameters="{searchName:'finished-demo'}"
  backLinkName="/tag/example.do" moduleCode="SCHEDULED_JOBS" backModuleCode="TAG_EXAMPLES"/>
</body>
</html>
