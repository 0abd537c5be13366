<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ralvafen.foundation.module.global.WebConstant,com.ralvafen.foundation.module.web.action.AppException,com.ralvafen.foundation.module.web.action.MultiWarning" %>
<%@ taglib uri="/WEB-INF/tld/layout.tld" prefix="layout" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<%@ taglib uri="/WEB-INF/tld/page.tld" prefix="page" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%
  // show=exception and show=warning put what a failed or warning action leaves on the request
  if ("exception".equals(request.getParameter("show"))) {
    request.setAttribute(WebConstant.SYSKEY_APP_EXCEPTION, new AppException(1500000001L, "example failure"));
  }
  if ("warning".equals(request.getParameter("show"))) {
    MultiWarning warning = new MultiWarning("MSG_1500000001");
    warning.addWarning("MSG_1500000002", "Alice");
    warning.setContinuable(true);
    request.setAttribute(WebConstant.SYSKEY_MULTI_WARNING, warning);
    request.setAttribute(WebConstant.SYSKEY_ORIGINAL_URI, "tag/layoutExample.do");
  }
  List<String[]> people = new ArrayList<String[]>();
  people.add(new String[] {"Alice", "F"});
  people.add(new String[] {"Bob", "M"});
  request.setAttribute("people", people);
%>
<page:pageConfig bodyId="layoutBody" onload="document.layoutForm.userName.focus()"/>
<layout:page title="Layout example" header="Layout example">
  <layout:form name="layoutForm" action="/tag/example.do" method="post">
    <layout:box header="Person">
      <layout:gridLayout colNum="2">
        <layout:row>
          <layout:cell>Name</layout:cell>
          <layout:cell><field:Text name="userName" value="Bob"/></layout:cell>
        </layout:row>
        <layout:row>
          <layout:cell>Gender</layout:cell>
          <layout:cell><field:CodeTable tableName="T_GENDER" name="gender" value="M" style="1"/></layout:cell>
        </layout:row>
      </layout:gridLayout>
      <layout:actionSet align="right">
        <layout:cell><button type="button" id="checkButton">Check</button></layout:cell>
      </layout:actionSet>
    </layout:box>
    <layout:box header="People">
      <layout:dataTable title="People list">
        <table id="peopleTable"><tr><th>Name</th><th>Gender</th></tr>
        <logic:iterate id="person" name="people" type="java.lang.String[]"><tr><td><%= person[0] %></td><td><%= person[1] %></td></tr></logic:iterate>
        </table>
      </layout:dataTable>
      <layout:includeFrame height="80px" width="300px"><span id="framed">framed content</span></layout:includeFrame>
    </layout:box>
    <layout:tabSet header="Details" selectedTabKey="second">
      <layout:tab tabKey="first" label="First tab">
        <layout:box header="First"><layout:gridLayout colNum="1"><layout:row><layout:cell>first tab body</layout:cell></layout:row></layout:gridLayout></layout:box>
      </layout:tab>
      <layout:tab tabKey="second" label="Second tab">
        <layout:box header="Second"><layout:gridLayout colNum="1"><layout:row><layout:cell>second tab body</layout:cell></layout:row></layout:gridLayout></layout:box>
      </layout:tab>
    </layout:tabSet>
  </layout:form>
  <layout:actionSet>
    <layout:cell><button type="submit" id="saveButton">Save</button></layout:cell>
  </layout:actionSet>
</layout:page>
