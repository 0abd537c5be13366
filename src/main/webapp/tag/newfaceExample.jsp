<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib uri="/WEB-INF/tld/newface.tld" prefix="nf" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%
  List<String[]> people = new ArrayList<String[]>();
  people.add(new String[] {"Carol", "F"});
  people.add(new String[] {"Dave", "M"});
  request.setAttribute("people", people);
%>
<nf:page title="Newface example" header="Newface example" hiddenTop="true" hiddenBottom="true">
  <nf:form name="newfaceForm" action="/tag/example.do" method="post">
    <nf:box header="Person">
      <nf:toolButton label="Help" onclick="alert('help')"/>
      <nf:gridLayout colNum="2">
        <nf:row>
          <nf:cell>Name</nf:cell>
          <nf:cell><field:Text name="userName" value="Carol"/></nf:cell>
        </nf:row>
        <nf:row>
          <nf:cell>Gender</nf:cell>
          <nf:cell><field:CodeTable tableName="T_GENDER" name="gender" value="F" style="1"/></nf:cell>
        </nf:row>
      </nf:gridLayout>
      <nf:actionSet align="right">
        <nf:cell><button type="button" id="checkButton">Check</button></nf:cell>
      </nf:actionSet>
    </nf:box>
    <nf:box header="People">
      <nf:dataTable title="People list">
        <table id="peopleTable"><tr><th>Name</th><th>Gender</th></tr>
        <logic:iterate id="person" name="people" type="java.lang.String[]"><tr><td><%= person[0] %></td><td><%= person[1] %></td></tr></logic:iterate>
        </table>
      </nf:dataTable>
      <nf:includeFrame height="80px" width="300px"><span id="framed">framed content</span></nf:includeFrame>
    </nf:box>
    <nf:tabSet selectedTabKey="first">
      <nf:tab tabKey="first" label="First tab">
        <nf:box header="First"><nf:gridLayout colNum="1"><nf:row><nf:cell>first tab body</nf:cell></nf:row></nf:gridLayout></nf:box>
      </nf:tab>
      <nf:tab tabKey="second" label="Second tab">
        <nf:box header="Second"><nf:gridLayout colNum="1"><nf:row><nf:cell>second tab body</nf:cell></nf:row></nf:gridLayout></nf:box>
      </nf:tab>
    </nf:tabSet>
  </nf:form>
</nf:page>
