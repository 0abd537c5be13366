/*
 * Builds UI designer sections by posting the designer's forms, then reads each back through its
 * design, edit and preview pages. Every saveToNext or save answer carries the new section id,
 * which find scrapes and every later step of that test needs, so the steps must run in order.
 * Section names end in RUN so one run does not clash with names saved by an earlier run, while
 * reposting the same name checks the duplicate refusals. Items, validators, unique indexes,
 * groups, custom items and button parameters are each attached to the id of the section saved just
 * before.
 */
package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * UI designer: a data table with an item, a validator (and its preview) and a unique index, a table
 * of the seeded id item previewed, a smart form with a group, a panel group (and its preview) and a
 * submit button with a parameter, each saved from its page and read back; a name used twice is refused.
 */
public class DesignerIT {

    /** Section names are unique, so each run takes new ones. */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000);

    /**
     * Returns group 1 of the first match in the body; when nothing matches the assertion fails
     * with the whole response as its message.
     */
    private static String find(String regex, WebClient.Response r) {
        Matcher m = Pattern.compile(regex).matcher(r.body);
        assertTrue(r.toString(), m.find());
        return m.group(1);
    }

    @Test
    public void designsADataTableWithAValidatedItem() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The Add page lists the model's data sources; data source 4, named sections, is used
        // below.
        WebClient.Response add = web.get("/uiconfig/pageSection.do?current_module_id=1301&operType=Add&componentType=DataTable&dataModelId=1");
        assertTrue(add.toString(), add.contains("<td>4</td><td>sections</td>"));
        // saveToNext stores the section and answers with its design page, which shows the new id.
        WebClient.Response design = web.post("/uiconfig/dataTable.do", "subOperType", "saveToNext", "dataModelId", "1",
                "dataSourceId", "4", "sectionName", "itTable" + RUN, "sectionTitle", "IT table", "pageSize", "10",
                "showHeader", "true", "showFooter", "true", "isCommon", "false", "popupEdit", "false", "readonly", "false");
        String tableId = find("id=\"pageSectionId\">(\\d+)<", design);
        // Adding an item answers with the bare new item id, trimmed of whitespace.
        String itemId = web.post("/uiconfig/displayItem.do", "designType", "fromTableDesign", "oprType", "add",
                "tableId", tableId, "nodeId", "5").body.trim();
        WebClient.Response items = web.get("/uiconfig/pageSectionDesign.do?pageSectionId=" + tableId);
        // An item bound to node 5 shows the path pageSection.sections[0].name.
        assertTrue(items.toString(), items.contains("<td>" + itemId + "</td><td class=\"itemName\">Section name</td><td>pageSection.sections[0].name</td>"));
        // the design page opened by the section id alone
        WebClient.Response byId = web.get("/uiconfig/dataTableDesign.do?pageSectionId=" + tableId);
        assertTrue(byId.toString(), byId.contains("<td>" + itemId + "</td><td class=\"itemName\">Section name</td>"));

        // An empty ruleId saves a new rule; this validator type lists as Pattern with its message.
        WebClient.Response rules = web.post("/uiconfig/itemValidator.do", "designType", "fromTableDesign",
                "oprType", "save", "displayItemId", itemId, "ruleId", "", "validatorType", "3",
                "errorMsg", "Letters only", "pattern", "[a-z]*");
        assertTrue(rules.toString(), rules.contains("<td class=\"ruleName\">Pattern</td><td class=\"ruleMsg\">Letters only</td>"));

        // the runtime's metadata of the section, as the preview hands it to the page
        WebClient.Response preview = web.get("/uiconfig/previewPageSection.do?pageSectionType=table&pageSectionName=itTable" + RUN);
        assertTrue(preview.toString(), preview.contains("\"dataSource\":\"pageSection.sections\""));
        assertTrue(preview.toString(), preview.contains("\"editorType\":\"TEXT\""));

        WebClient.Response edit = web.get("/uiconfig/pageSection.do?operType=Modify&pageSectionId=" + tableId);
        assertTrue(edit.toString(), edit.contains("name=\"sectionTitle\" value=\"IT table\""));
        assertTrue(edit.toString(), edit.contains("name=\"dataSourceName\" value=\"Sections\""));

        // a unique index over the item: added from its page, opened for editing, its name refused twice
        assertTrue(web.get("/uiconfig/uniqueIndex.do?operType=DTUniIdxAddEntry&pageSectionId=" + tableId)
                .contains("name=\"DTUniIdxItem\" value=\"" + itemId + "\" "));
        // The index is keyed by its name uk1 within the section.
        WebClient.Response indexes = web.post("/uiconfig/uniqueIndex.do", "operType", "add", "pageSectionId", tableId,
                "DTUniIdxName", "uk1", "DTUniIdxItem", itemId);
        assertTrue(indexes.toString(), indexes.contains("<td class=\"indexName\">uk1</td><td class=\"indexItems\">Section name</td>"));
        WebClient.Response modify = web.get("/uiconfig/uniqueIndex.do?operType=DTUniIdxModifyEntry&pageSectionId=" + tableId + "&DTUniIdxName=uk1");
        // The modify entry page shows the indexed item already checked.
        assertTrue(modify.toString(), modify.contains("name=\"DTUniIdxItem\" value=\"" + itemId + "\" checked"));
        assertTrue(web.post("/uiconfig/uniqueIndex.do", "operType", "edit", "pageSectionId", tableId, "DTUniIdxName", "uk1",
                "DTUniIdxItem", itemId).contains("<td class=\"indexName\">uk1</td>"));
        // Adding uk1 again to the same section is refused with a message naming it.
        WebClient.Response twice = web.post("/uiconfig/uniqueIndex.do", "operType", "add", "pageSectionId", tableId,
                "DTUniIdxName", "uk1", "DTUniIdxItem", itemId);
        assertTrue(twice.toString(), twice.contains("Unique Key Name[uk1] have existed."));
        // the item saved with another node of the model is bound to that node
        web.post("/uiconfig/displayItem.do", "designType", "fromTableDesign", "oprType", "save", "displayItemId", itemId, "nodeId", "2");
        // After the save with node 2, the item's path changes to pageSection.name.
        items = web.get("/uiconfig/pageSectionDesign.do?pageSectionId=" + tableId);
        assertTrue(items.toString(), items.contains("<td>" + itemId + "</td><td class=\"itemName\">Section name</td><td>pageSection.name</td>"));
    }

    @Test
    public void previewsATableOfTheIdItemAndShowsItsNode() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get("/uiconfig/pageSection.do?current_module_id=1301&operType=Add&componentType=DataTable&dataModelId=1");
        // This table uses data source 1, and its item is bound to node 3.
        String tableId = find("id=\"pageSectionId\">(\\d+)<", web.post("/uiconfig/dataTable.do", "subOperType", "saveToNext",
                "dataModelId", "1", "dataSourceId", "1", "sectionName", "itIds" + RUN, "sectionTitle", "IT ids", "pageSize", "10",
                "showHeader", "true", "showFooter", "true", "isCommon", "false", "popupEdit", "false", "readonly", "false"));
        web.post("/uiconfig/displayItem.do", "designType", "fromTableDesign", "oprType", "add", "tableId", tableId, "nodeId", "3");
        WebClient.Response preview = web.get("/uiconfig/previewPageSection.do?pageSectionType=table&pageSectionName=itIds" + RUN);
        // The preview must name the pageSectionId property and contain no Error entry.
        assertTrue(preview.toString(), preview.contains("\"propertyName\":\"pageSectionId\"") && !preview.contains("\"Error\""));
        // the model tree's node page, after those designer steps, shows the node's field type
        WebClient.Response node = web.get("/uiconfig/datamodelnode.do?nodeId=3");
        // The node page is checked after the designer steps, as the comment above says.
        assertTrue(node.toString(), node.contains("id=\"fieldTypeName\">sectionId<") && node.contains("id=\"dataType\">3<"));
    }

    @Test
    public void savesASmartFormAndListsItsGroups() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response add = web.get("/uiconfig/pageSection.do?current_module_id=1301&componentType=SmartForm&dataModelId=1&operType=Add");
        assertTrue(add.toString(), add.contains("name=\"subOperType\" value=\"saveToNext\""));
        // pageSectionId 0 is posted for a form not saved yet.
        WebClient.Response design = web.post("/uiconfig/webform.do", "subOperType", "saveToNext", "dataModelId", "1",
                "pageSectionId", "0", "sectionName", "itForm" + RUN, "sectionTitle", "IT form", "isCommon", "false");
        String formId = find("id=\"pageSectionId\">(\\d+)<", design);
        // The group Add page keeps the form id in its smartFormId field.
        assertTrue(web.get("/uiconfig/webformGroup.do?oprType=add&smartFormId=" + formId).contains("name=\"smartFormId\" value=\"" + formId + "\""));
        // The same array is posted twice: first to save, later to check the duplicate refusal.
        String[] group = {"oprType", "save", "groupId", "", "groupName", "itGroup" + RUN, "groupTitle", "IT group",
                "smartFormId", formId, "rowNum", "2", "colNum", "2", "expanded", "true", "visible1", "true"};
        // A saved group answers with a saved paragraph.
        assertTrue(web.post("/uiconfig/webformGroup.do", group).contains("<p id=\"saved\">"));
        WebClient.Response groups = web.get("/uiconfig/pageSectionDesign.do?pageSectionId=" + formId);
        assertTrue(groups.toString(), groups.contains("<td class=\"groupName\">itGroup" + RUN + "</td><td>IT group</td>"));
        WebClient.Response byId = web.get("/uiconfig/webformDesign.do?dataModelId=1&pageSectionId=" + formId);
        assertTrue(byId.toString(), byId.contains("<td class=\"groupName\">itGroup" + RUN + "</td>"));
        // a custom item (no model node) placed in the group
        String groupId = find("<td>(\\d+)</td><td class=\"groupName\">", groups);
        // A custom item takes the group's id as its pageSectionId, plus a position and a colspan.
        WebClient.Response custom = web.post("/uiconfig/displayItem.do", "designType", "fromFormDesign",
                "oprType", "ajaxSaveCustom", "pageSectionId", groupId, "name", "note", "axisX", "1", "axisY", "1", "colspan", "1");
        assertTrue(custom.toString(), custom.contains("result=\"ok\""));
        // Posting the same group name for this form again is refused with Dup.
        assertTrue(web.post("/uiconfig/webformGroup.do", group).contains("<p id=\"error\">Dup</p>"));
        // a custom item in the group shows in the form's preview
        web.post("/uiconfig/displayItem.do", "designType", "fromFormDesign", "oprType", "ajaxSaveCustom",
                "pageSectionId", find("groupId=(\\d+)", groups), "axisX", "0", "axisY", "0", "name", "c1");
        // The form preview is XML; the custom item shows as an Element with editorType custom.
        WebClient.Response preview = web.get("/uiconfig/previewPageSection.do?pageSectionType=form&pageSectionName=itForm" + RUN);
        assertTrue(preview.toString(), preview.contains("<Element editorType=\"custom\""));
    }

    @Test
    public void savesAPanelGroupAndRefusesItsNameTwice() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // saveToNext returns the design page showing the new panel's id.
        WebClient.Response design = web.post("/uiconfig/panelGroup.do?current_module_id=1301", "subOperType", "saveToNext", "name", "itPanel" + RUN,
                "layoutType", "1", "alignType", "1", "width", "300", "height", "200", "isCommon", "false");
        String id = find("id=\"pageSectionId\">(\\d+)<", design);
        WebClient.Response byId = web.get("/uiconfig/panelGroupDesign.do?pageSectionId=" + id);
        assertTrue(byId.toString(), byId.contains("id=\"pageSectionId\">" + id + "<"));
        // saveToExit with the id changes the saved panel: layout type 2 and width 350.
        web.post("/uiconfig/panelGroup.do", "subOperType", "saveToExit", "pageSectionId", id, "name", "itPanel" + RUN,
                "layoutType", "2", "alignType", "1", "width", "350", "height", "200", "isCommon", "false");
        WebClient.Response edit = web.get("/uiconfig/pageSection.do?operType=Modify&pageSectionId=" + id);
        assertTrue(edit.toString(), edit.contains("name=\"width\" value=\"350\""));
        // the preview reads the align and layout types' code tables
        WebClient.Response preview = web.get("/uiconfig/previewPageSection.do?pageSectionType=panel&pageSectionName=itPanel" + RUN);
        // The align and layout codes come back as text, layout type 2 as multiple.
        assertTrue(preview.toString(), preview.contains("\"align\":\"left\",\"layout\":\"multiple\""));
        // Without pageSectionId the same name counts as a new panel and is refused with dup.
        WebClient.Response again = web.post("/uiconfig/panelGroup.do", "subOperType", "saveToExit", "name", "itPanel" + RUN,
                "layoutType", "1", "alignType", "1", "isCommon", "false");
        assertTrue(again.toString(), again.contains("<p id=\"error\">dup</p>"));
    }

    @Test
    public void savesASubmitButtonWithAParameter() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response type = web.get("/uiconfig/pageSection.do?current_module_id=1301&operType=Add&componentType=Button&dataModelId=1");
        assertTrue(type.toString(), type.contains("Button type"));
        // Saving the button type echoes the chosen sectionType for the next form.
        WebClient.Response button = web.post("/uiconfig/buttonType.do", "subOperType", "save", "sectionType", "5");
        assertTrue(button.toString(), button.contains("name=\"sectionType\" value=\"5\""));
        // An empty pageSectionId saves a new button; its answer carries the new id in a hidden
        // field.
        WebClient.Response params = web.post("/uiconfig/button.do", "subOperType", "save", "sectionType", "5",
                "pageSectionId", "", "name", "itButton" + RUN, "label", "Go", "btnAction", "/x.do", "btnMethod", "post",
                "disabled", "false", "isCommon", "false");
        String id = find("name=\"pageSectionId\" value=\"(\\d+)\"", params);
        // An empty buttonParameterId adds a parameter to the button.
        WebClient.Response saved = web.post("/uiconfig/buttonParam.do", "subOperType", "save", "pageSectionId", id,
                "buttonParameterId", "", "name", "policyId", "value", "12");
        assertTrue(saved.toString(), saved.contains("<td class=\"paramName\">policyId</td><td class=\"paramValue\">12</td>"));
        // a changed value shows at once, the button kept
        String paramId = find("buttonParameterId=(\\d+)\">edit", saved);
        // Posting the parameter's own id changes its value in place.
        WebClient.Response changed = web.post("/uiconfig/buttonParam.do", "subOperType", "save", "pageSectionId", id,
                "buttonParameterId", paramId, "name", "policyId", "value", "13");
        assertTrue(changed.toString(), changed.contains("<td class=\"paramValue\">13</td>"));
        WebClient.Response edit = web.get("/uiconfig/pageSection.do?operType=Modify&pageSectionId=" + id);
        // The button's edit page must still open and keep its action after the parameter changes.
        assertEquals(edit.toString(), 200, edit.status);
        assertTrue(edit.toString(), edit.contains("name=\"btnAction\" value=\"/x.do\""));
    }
}
