/*
 * Renders a page section as an HTML table followed by a script that assigns the table's JSON
 * metadata to a variable. getViewData joins the markup from getTableHtml with toJSON, and both
 * take their columns from getTableColumns, which wraps the ordered column models once and caches
 * the wrappers. Row data comes from an XML string stored as an attribute of the thread-bound
 * request: the Data element whose string child equals the object key is chosen, the data-source
 * path is resolved under it, and each child element becomes one row. Each cell is filled from the
 * child text named by its column's property.
 */
package com.ralvafen.pub.wincony.ui.datatable;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.common.xstream.XmlUtils;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.items.DisplayItem;
import com.ralvafen.pub.wincony.ui.items.HtmlCodeTableItem;
import com.ralvafen.pub.wincony.ui.items.HtmlEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.xpath.XPath;

public class HtmlDataTable extends DataTable {

	private static final String VM = "<div class=\"wincony-table-title\"><table class=\"table_heading1_td\" cellSpacing=\"0\" cellPadding=\"0\" "
			+ "border=\"0\"><tr><td class=\"arrow_td decorator\" expanded=\"true\"><img"
			+ " src=\"/ls/ui31/images/common/arrow1.gif\"></td><td"
			+ " class=\"font_heading1\">${head_title}</td><td "
			+ "class=\"editTip\"></td><td class=\"font7\""
			+ " width=\"13%\"><a class=\"mock_anchor\">Customize</a></td></tr></table></div>";

	private static final int[] idxs = { 236, 249 };

	private static final String _T_DATA_BEGIN_VM = "<table id=\"\" _datasource=\"\">";

	private static final int[] _T_DATA_BEGIN_IDX = { 11, 26 }; // ${tableid},${datasource}

	private static final String _T_DATA_END_VM = "</table>";

	/**
	 * Wrapped columns, null until the first getTableColumns call; after that the header, rows and
	 * JSON all use the same wrapper objects.
	 */
	private Collection columns = null;

	public HtmlDataTable(WcPageSection pageSection) {
		super(pageSection);
	}

	@Override
	public String getViewData() {
		String tableHtml = getTableHtml();
		String jsonName = CommonUtils.getJSONMetaName(getSectionName());
		String jsonMeta = this.toJSON();
		// The extra 23 is the length of the fixed text "<script> var ", "=" and "</script>" (13 +
		// 1 + 9).
		StringBuffer buffer = new StringBuffer(tableHtml.length()
				+ jsonName.length() + jsonMeta.length() + 23);
		buffer.append(tableHtml);
		buffer.append("<script> var ").append(jsonName).append("=").append(
				jsonMeta).append("</script>");
		return buffer.toString();
	}

	private String getTableHtml() {
		String tableName = CommonUtils.getComponentName(getSectionName());
		String tableHead = getTableHead();
		String tableData = getTableData();
		// 107 only sizes the buffer for the fixed tags; it is an initial capacity, not a limit.
		StringBuffer buffer = new StringBuffer(tableName.length()
				+ tableHead.length() + tableData.length() + 107);
		buffer.append("<table id=\"").append(tableName).append("\">");
		// The header row uses a CSS expression(), which only older Internet Explorer evaluates, to
		// keep the header at the container's scroll offset.
		buffer.append("<tr style=\"position:relative;top:expression(this.offsetParent.scrollTop-2);\">");
		buffer.append(tableHead).append("</tr>");
		buffer.append(tableData).append("</table>");
		return buffer.toString();
	}

	private String getTableHead() {
		StringBuffer buffer = new StringBuffer();
		// A column gets a header cell only when it is visible and is an HtmlEditableItem.
		Collection columns = getTableColumns();
		Iterator it = columns.iterator();
		DisplayItem item = null;
		while (it.hasNext()) {
			item = (DisplayItem) it.next();
			if (item.getVisible() && item instanceof HtmlEditableItem) {
				HtmlEditableItem hEditItem = (HtmlEditableItem) item;
				buffer.append("<th>");
				buffer.append(hEditItem.getDisplayLabel());
				buffer.append("</th>");
			}
		}
		return buffer.toString();
	}

	private String getTableData() {
		Collection columns = getTableColumns();
		// With no columns no rows are built, and the request XML is never parsed.
		if (columns.isEmpty()) {
			return "";
		}
		List<Element> data = null;
		try {
			data = getDataSourceFromXML(this.getObjectKey(), this
					.getDataSource());
		} catch (Exception e) {
			// Any XML or XPath failure aborts rendering as an unchecked exception.
			throw new RuntimeException(e);
		}
		// A null result (no XML, no matching key, or no node at the path) yields zero rows.
		int len = data == null ? 0 : data.size();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < len; i++) {
			// Row ids are 1-based, so row 1 is "odd", row 2 "even", and so on.
			int id = i + 1;
			buffer.append("<tr id=\"" + id + "\"");
			buffer.append(" class=\"");
			buffer.append((id % 2 == 1) ? "odd" : "even").append("\">");
			Iterator it = columns.iterator();
			DisplayItem item = null;
			while (it.hasNext()) {
				item = (DisplayItem) it.next();
				if (item.getVisible()) {
					try {
						buffer.append("<td class=\"table_column\">");
						Element el = data.get(i);
						this.getCellContent(buffer, item, el);
						buffer.append("</td>");
					} catch (Exception e) {
						// Wraps the failure with the column name so the failing cell can be found.
						throw new WcRuntimeException("Get meta data of table cell " 
								+ item.getName() + " error!", e);
					}
				}
			}
			buffer.append("</tr>");
		}
		return buffer.toString();
	}

	private void getCellContent(StringBuffer buffer, DisplayItem item,
			Element el) throws Exception {
		if (item instanceof HtmlEditableItem) {
			HtmlEditableItem hEditItem = (HtmlEditableItem) item;
			String propertyName = hEditItem.getPropertyName();
			boolean notFoundValue = true;
			// For a dotted property such as "a.b.c", the element walks down through "a" and "b",
			// and the value is then read from child "c". A missing step leaves the cell as &nbsp;
			// instead of failing.
			if (propertyName.indexOf('.') > -1) {
				String[] path = propertyName.split("\\.");
				for (int j = 0; j < path.length - 1; j++) {
					el = el.getChild(path[j]);
					if (el == null) {
						notFoundValue = false;
						break;
					}
				}
			}
			// For "a.b.c" the name becomes "c"; a name without a dot gives lastIndexOf -1, so
			// substring(0) keeps the whole name.
			if (notFoundValue) {
				propertyName = propertyName.substring(propertyName
						.lastIndexOf('.') + 1);
				// JDOM's getChildText returns null when the child is absent, and that null is what
				// valueToText receives.
				buffer.append(hEditItem.valueToText(el
						.getChildText(propertyName)));
			} else {
				buffer.append("&nbsp;");
			}
		} else {
			// Columns that are not HtmlEditableItem always render an empty cell.
			buffer.append("&nbsp;");
		}
	}

	@SuppressWarnings("unchecked")
	private List<Element> getDataSourceFromXML(String objKey, String dataSource)
			throws Exception {
		// Relies on the current thread having a request bound under "request".
		HttpServletRequest request = (HttpServletRequest) ThreadBindResourceManager
				.getBindResource("request");
		String xml = (String) request.getAttribute("key_wincony_xmlData");
		if (xml == null) {
			return null;
		}

		Document doc = XmlUtils.toDocument(xml);
		Element root = doc.getRootElement();
		// Searches every string child of the root's Data elements; the first whose text equals
		// objKey selects its parent Data element, and StringUtils.equals also matches when both
		// are null.
		List objs = XPath.selectNodes(root, "Data/string");
		Iterator itr = objs.iterator();
		Element wanted = null;
		Element tmp;
		String key;
		while (itr.hasNext()) {
			tmp = (Element) itr.next();
			key = tmp.getText();
			if (StringUtils.equals(objKey, key)) {
				wanted = tmp.getParentElement();
				break;
			}
		}
		if (wanted == null) {
			return null;
		}
		// Turns a dotted path into XPath relative to the chosen Data element, for example
		// "items.item" becomes "items/item".
		dataSource = dataSource.replaceAll("[.]", "/");
		Element ds = (Element) XPath.selectSingleNode(wanted, dataSource);
		if (ds == null) {
			return null;
		}
		// The node's child elements, in document order, become the table rows.
		return ds.getChildren();
	}

	@Override
	public Collection getTableColumns() {
		if (columns != null) {
			return columns;
		}
		Collection wrapperColumns = new ArrayList();
		// This local shadows the cache field, which is only assigned once all wrappers are built.
		Collection columns = this.getOrderColumns();
		Iterator iterator = columns.iterator();
		while (iterator.hasNext()) {
			Object column = iterator.next();
			// Code-table models are tested first, so a model matching both types is wrapped as
			// HtmlCodeTableItem; models matching neither are dropped.
			if (WcCodeTableItem.class
					.isAssignableFrom(column.getClass())) {
				HtmlCodeTableItem columnItem = new HtmlCodeTableItem(
						(WcCodeTableItem) column);
				columnItem.setParentComponent("UI_COMPONENT_TABLE");
				// A read-only table or column sets needAllCodeList to false on the wrapper.
				if (this.getReadonly() || columnItem.getReadonly()) {
					columnItem.setNeedAllCodeList(false);
				}
				wrapperColumns.add(columnItem);
			} else if (WcEditableItem.class.isAssignableFrom(
					column.getClass())) {
				HtmlEditableItem columnItem = new HtmlEditableItem(
						(WcEditableItem) column);
				columnItem.setParentComponent("UI_COMPONENT_TABLE");
				wrapperColumns.add(columnItem);
			}
		}
		this.columns = wrapperColumns;
		return wrapperColumns;
	}

	public String toJSON() {
		Collection columns = this.getTableColumns();

		StringBuilder sb = null;
		int length = 0;
		String[] columnS = new String[columns.size()];
		int i = 0;
		Iterator it = columns.iterator();
		DisplayItem item;
		while (it.hasNext()) {
			item = (DisplayItem) it.next();
			if (item instanceof HtmlEditableItem) {
				HtmlEditableItem hEditItem = (HtmlEditableItem) item;
				// The unique edit-item names must be set on each column before it is serialized.
				hEditItem.setUniqueEditItemNames(this.uniqueEditItemNames);
				columnS[i++] = hEditItem.toJSON();
				// length sums the column JSON sizes; the 2048 added below is headroom for the
				// table-level keys.
				length += columnS[i - 1].length();
			}
		}
		sb = new StringBuilder(length + 2048);

		sb.append("{");

		String name = this.getSectionName();
		CommonUtils.appendJSONKeyValue("el", CommonUtils.getComponentName(name),
				sb);
		if (StringUtils.isNotBlank(name)) {
			CommonUtils.appendJSONKeyValue("name", name, sb);
		}
		
		List<String> uniqueGroups = this.getUniqueGroups();
		if (uniqueGroups != null && uniqueGroups.size() != 0) {
			// groups joined by "];[", the leading separator is cut off below
			String strValue="";
			for(String perGroup : uniqueGroups){
				strValue += "];[" + perGroup;
			}
			// For groups ["a","b"] the loop builds "];[a];[b", and substring(3) gives "a];[b".
			CommonUtils.appendJSONKeyValue2("tableuniquekey", strValue.substring(3), sb);
		}
		
		Long sectionId = this.getSectionId();
		if(sectionId!=null){
			CommonUtils.appendJSONKeyValue2("sectionId", sectionId.toString(), sb);
		}
		
		String objectKey = this.getObjectKey();
		if (StringUtils.isNotBlank(objectKey)) {
			CommonUtils.appendJSONKeyValue("objKey", objectKey, sb);
		}
		String dataSource = this.getDataSource();
		if (StringUtils.isNotBlank(dataSource)) {
			CommonUtils.appendJSONKeyValue("dataSource", dataSource, sb);
		}
		String innerObjectType = this.getInnerObjectType();
		if (StringUtils.isNotBlank(innerObjectType)) {
			CommonUtils.appendJSONKeyValue("innerObjType", innerObjectType, sb);
		}
		String headerTitle = this.getTitle();
		if (StringUtils.isNotBlank(headerTitle)) {
			CommonUtils.appendJSONKeyValue("headerTitle", headerTitle, sb);
		}
		boolean readOnly = this.getReadonly();
		CommonUtils.appendJSONKeyValue2("readOnly", readOnly + "", sb);
		boolean popupEdit = this.getPopupEdit();
		CommonUtils.appendJSONKeyValue2("popupEdit", popupEdit + "", sb);
		int width = this.getWidth();
		// -1 means no width, so the key is left out; height and maxHeight follow the same rule.
		if (width != -1) {
			CommonUtils.appendJSONKeyValue2("width", width + "", sb);
		}
		int height = this.getHeight();
		if (height != -1) {
			CommonUtils.appendJSONKeyValue2("height", height + "", sb);
		}
		int maxHeight = this.getMaxHeight();
		if (maxHeight != -1) {
			CommonUtils.appendJSONKeyValue("maxHeight", Integer.valueOf(maxHeight), sb);
		}
		boolean isShowHeader = this.isShowHeader();
		CommonUtils.appendJSONKeyValue2("showHeader", isShowHeader + "", sb);
		boolean isShowFooter = this.isShowFooter();
		CommonUtils.appendJSONKeyValue2("showFooter", isShowFooter + "", sb);
		boolean isShowAction = this.isBindingAction();
		CommonUtils.appendJSONKeyValue2("showAction", isShowAction + "", sb);
		
		// Events are written between the flags and "visible", and in preview mode they are left
		// out entirely.
		this.eventsToJSON(sb);
		
		boolean isVisible = this.isVisible();
		CommonUtils.appendJSONKeyValue2("visible", isVisible + "", sb);

		sb.append("\"Element\":[");
		for (String s : columnS) {
			sb.append(s);
		}
		if (columns.size() > 0) {
			// Removes the final character, the separator after the last column's JSON, before the
			// array closes.
			sb.setLength(sb.length() - 1);
		}
		sb.append("]}");
		return sb.toString();
	}
	
	private void eventsToJSON(StringBuilder sb){
		// In preview mode no "Events" key is written at all.
		if(CommonUtils.isPreviewMode()){
			return;
		}
		String onCreate = this.getOnCreate();
		String beforeAddRecord = this.getBeforeAddRecord();
		String afterAddRecord = this.getAfterAddRecord();
		String beforeRemoveRecord = this.getBeforeRemoveRecord();
		String afterRemoveRecord = this.getAfterRemoveRecord();
		String onRowSelect = this.getOnRowSelect();
		
		sb.append("\"Events\":[");
		
		// Remembers the position just after "[" so that a trailing comma is removed only if at
		// least one event was written; with none, "Events":[] is written.
		int len=sb.length();
		
		eventToJSON(onCreate, "onCreate", sb);
		eventToJSON(beforeAddRecord, "beforeAddRecord", sb);
		eventToJSON(afterAddRecord, "afterAddRecord", sb);
		eventToJSON(beforeRemoveRecord, "beforeRemoveRecord", sb);
		eventToJSON(afterRemoveRecord, "afterRemoveRecord", sb);
		eventToJSON(onRowSelect, "onRowSelect", sb);
		
		if(sb.length()>len){
			sb.setLength(sb.length() - 1);
		}
		
		// The trailing comma lets the next key follow directly.
		sb.append("],");
	}
	
	private void eventToJSON(String func, String name, StringBuilder sb){
		// A blank handler writes nothing, so only configured events appear in the array.
		if(StringUtils.isBlank(func)){
			return;
		}
		sb.append("{");
		CommonUtils.appendJSONKeyValue2("name", name, sb);
		// The parsed parameters are written without escaping, unlike the handler name below.
		CommonUtils.appendJSONKeyValueNoEscape("params",
				CommonUtils.parseEventHandlerParams(func), sb);
		CommonUtils.appendJSONKeyValue("h",
				CommonUtils.parseEventHandlerName(func), sb);
		// Drops the separator left by the last key/value before the object closes; "}," separates
		// events and is trimmed by eventsToJSON.
		sb.setLength(sb.length() - 1);
		sb.append("},");
	}

	public static void main(String[] args) {
	}

}
