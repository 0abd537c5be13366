<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/tld/layout.tld" prefix="layout" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<layout:page title="Layout example" header="Layout example" hiddenTop="true" hiddenBottom="true">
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
</layout:page>
