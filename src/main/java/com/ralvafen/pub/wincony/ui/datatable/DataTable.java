/*
 * Builds the XML that describes an editable grid: a GridTable element whose attributes come from
 * the section settings, one child element per editable column taken from that column's metadata,
 * and an optional Events block of handler bindings. getViewData drives the whole build. It calls
 * getUniqueGroups before it walks the columns, and that call fills uniqueEditItemNames, which is
 * then handed to each EditableItem before its metadata is read, so this order must be kept.
 * Preview mode changes the output: the table always reports visible and no events are written.
 */
package com.ralvafen.pub.wincony.ui.datatable;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.items.CodeTableItem;
import com.ralvafen.pub.wincony.ui.items.DisplayItem;
import com.ralvafen.pub.wincony.ui.items.EditableItem;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Page Section: Data Table
 * 
 */
@SuppressWarnings("rawtypes")
public class DataTable extends AbstractDataTable {
	/**
	 * Filled by getUniqueGroups with the field name of every item in every unique index, then
	 * shared with each editable column in getViewData. Names are appended on every call and never
	 * cleared here, so a second call on the same instance adds them again.
	 */
	protected Vector<String> uniqueEditItemNames = new Vector<String>();  //record the unique temporarily items

	public DataTable(WcPageSection pageSection) {
		super(pageSection);
	}

	public String getOnCreate() {
		return (((WcDataTable) pageSection).getOnCreate());
	}

	public String getBeforeAddRecord() {
		return (((WcDataTable) pageSection).getBeforeAddRecord());
	}

	public String getAfterAddRecord() {
		return (((WcDataTable) pageSection).getAfterAddRecord());
		
	}

	public String getBeforeRemoveRecord() {
		return (((WcDataTable) pageSection).getBeforeRemoveRecord());
	}

	public String getAfterRemoveRecord() {
		return (((WcDataTable) pageSection).getAfterRemoveRecord());
	}

	public String getOnRowSelect() {
		return (((WcDataTable)pageSection).getOnRowSelect());
	}

	public int getMaxHeight() {
		// Falls back to -1 when no max height is set, and getViewData leaves out the maxHeight
		// attribute for that value.
		return CommonUtils.toInteger(((WcDataTable) pageSection).getMaxHeight(), -1);
	}

	public String getVisibleCondition() {
		return ((WcDataTable) pageSection).getVisibleCondition();
	}

	/**
	 * The stored Boolean is converted with false as the fallback, and the result is always written
	 * as the popupEdit attribute.
	 */
	public boolean getPopupEdit() {
		Boolean popupEdit = ((WcDataTable) pageSection).getPopupEdit();
		return CommonUtils.toBoolean(popupEdit, false);
	}
	  
    /**
     * For each unique index of this section, fetches that index's items and joins their field
     * names with commas into one string per index. Any exception, including a lookup failure, is
     * rethrown wrapped in a plain RuntimeException.
     */
    public List<String> getUniqueGroups(){
        try{
            List<String> groups = new ArrayList<String>();
            WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);
            List<String> uniqueGroupNameList = service.findAllEditTableUniqueIndexNames(this.pageSection.getPageSectionId());
            for (String uniqueGroupName : uniqueGroupNameList) {
                List<WcEditTableUniqueIndexItem> itemsPerGroup = service.findEditTableUniqueIndexItemsByTableIdAndIdxName(this.pageSection.getPageSectionId(), uniqueGroupName);
                String itemNames = "";
                for (WcEditTableUniqueIndexItem item : itemsPerGroup) {
                	String editItemName = item.getEditableItem().getDataModelNode().getFieldName();
                    uniqueEditItemNames.add(editItemName);
                    // Each name is added with a leading comma, so items code and type build
                    // ",code,type".
                    itemNames = itemNames + "," + editItemName;  
                }
                // Drops the leading comma, so ",code,type" becomes "code,type". An index with no
                // items leaves the string empty, and substring(1) then throws inside the try and
                // surfaces as a RuntimeException.
                groups.add(itemNames.substring(1)); 
            }
            return groups;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

	public boolean isVisible() {
		// In preview mode the table is always shown and the condition is never evaluated.
		if (CommonUtils.isPreviewMode()) {
			return true;
		}

		// process visible binding value
		String visibleCond = getVisibleCondition();
		if (StringUtils.isBlank(visibleCond)) {
			return true;
		} else {
			// A blank condition means visible. Otherwise the expression is evaluated and its
			// string result converted to a boolean.
			visibleCond = CommonUtils.evaluateExpr(visibleCond);
			return CommonUtils.toBoolean(visibleCond);
		}
	}

	@SuppressWarnings("unchecked")
	public Collection getTableColumns() {
		Collection wrapperColumns = new ArrayList();

		Collection columns = getOrderColumns();
		Iterator iterator = columns.iterator();
		while (iterator.hasNext()) {
			Object column = iterator.next();
			if (WcCodeTableItem.class.isAssignableFrom(column.getClass())) {
				CodeTableItem columnItem = new CodeTableItem((WcCodeTableItem) column);
				columnItem.setParentComponent("UI_COMPONENT_TABLE");
				// getReadonly combines the whole table's flag with the column's own flag, and
				// either one being set turns off the full code list.
				if (getReadonly() || columnItem.getReadonly()) {
					// a readonly table or readonly column does not need the full code list
					columnItem.setNeedAllCodeList(false);
				}
				wrapperColumns.add(columnItem);
			} else if (WcEditableItem.class.isAssignableFrom(column.getClass())) {
				EditableItem columnItem = new EditableItem((WcEditableItem) column);
				columnItem.setParentComponent("UI_COMPONENT_TABLE");
				wrapperColumns.add(columnItem);
			}
		}
		return wrapperColumns;
	}

	public String getViewData() {
		StringBuffer xml = new StringBuffer(300);

		xml.append("<GridTable");
		String name = getSectionName();
		if (StringUtils.isNotBlank(name)) {
			xml.append(" name=\"");
			xml.append(StringEscapeUtils.escapeXml(name));
			xml.append("\""); 
		}
		
		// several unique keys are allowed; fields of one key are joined by ",", keys by "];["
		List<String> uniqueGroups = this.getUniqueGroups();
		if(null != uniqueGroups && uniqueGroups.size() != 0){
			xml.append(" tableuniquekey=\"");
			String strValue = "";
			for(String perGroup : uniqueGroups){
				// Each group gets a "];[" prefix, so groups "a,b" and "c" build "];[a,b];[c".
				strValue += "];["+perGroup;
			}
			// Strips the first three-character separator, giving "a,b];[c". The size check above
			// makes sure strValue is not empty at this point.
			xml.append(strValue.substring(3));
			xml.append("\" ");
		}
		
		Long sectionId = getSectionId();
		if (sectionId != null) {
			xml.append(" sectionId=\"");
			xml.append(sectionId.toString());
			xml.append("\"");
		}

		String objectKey = getObjectKey();
		if (StringUtils.isNotBlank(objectKey)) {
			xml.append(" objKey=\"");
			xml.append(StringEscapeUtils.escapeXml(objectKey));
			xml.append("\"");
		}
		String dataSource = getDataSource();
		if (StringUtils.isNotBlank(dataSource)) {
			xml.append(" dataSource=\"");
			xml.append(StringEscapeUtils.escapeXml(dataSource));
			xml.append("\"");
		}
		String innerObjectType = getInnerObjectType();
		if (StringUtils.isNotBlank(innerObjectType)) {
			xml.append(" innerObjType=\"");
			xml.append(StringEscapeUtils.escapeXml(innerObjectType));
			xml.append("\"");
		}

		String headerTitle = getTitle();
		if (StringUtils.isNotBlank(headerTitle)) {
			xml.append(" headerTitle=\"");
			xml.append(StringEscapeUtils.escapeXml(headerTitle));
			xml.append("\"");
		}

		// readOnly and popupEdit are always written. width, height and maxHeight are written only
		// when they are not -1.
		boolean readOnly = getReadonly();
		xml.append(" readOnly=\"");
		xml.append(readOnly);
		xml.append("\"");

		boolean popupEdit = getPopupEdit();
		xml.append(" popupEdit=\"");
		xml.append(popupEdit);
		xml.append("\"");

		int width = getWidth();
		if (width != -1) {
			xml.append(" width=\"");
			xml.append(width);
			xml.append("\"");
		}
		int height = getHeight();
		if (height != -1) {
			xml.append(" height=\"");
			xml.append(height);
			xml.append("\"");
		}
		int maxHeight = getMaxHeight();
		if (maxHeight != -1) {
			xml.append(" maxHeight=\"");
			xml.append(maxHeight);
			xml.append("\"");
		}

		// These four flags are always written as true or false, even when nothing is stored for
		// them.
		boolean isShowHeader = isShowHeader();
		xml.append(" showHeader=\"");
		xml.append(isShowHeader);
		xml.append("\"");

		boolean isShowFooter = isShowFooter();
		xml.append(" showFooter=\"");
		xml.append(isShowFooter);
		xml.append("\"");

		boolean isShowAction = isBindingAction();
		xml.append(" showAction=\"");
		xml.append(isShowAction);
		xml.append("\"");

		boolean isVisible = isVisible();
		xml.append(" visible=\"");
		xml.append(isVisible);
		xml.append("\"");

		xml.append(">");
		xml.append("\n");

		// Only EditableItem columns produce an element here. Any other column is skipped without
		// output.
		Collection columns = getTableColumns();
		Iterator it = columns.iterator();
		while (it.hasNext()) {
			DisplayItem displayItem = (DisplayItem) it.next();
			try {
				if (displayItem instanceof EditableItem) {
					EditableItem editableItem = (EditableItem) displayItem;
					// The unique names gathered by getUniqueGroups earlier in this method must be
					// set before getMetaData is called.
					editableItem.setUniqueEditItemNames(this.uniqueEditItemNames);
					String xmlMetaData = editableItem.getMetaData();
					xml.append(xmlMetaData);
					xml.append("\n");
				}
			} catch (Exception e) {
				// Any failure while building a cell is wrapped together with the column name,
				// which aborts the whole table XML.
				throw new WcRuntimeException("Get meta data of table cell " + displayItem.getName()
						+ " error!", e);
			}
		}

		// eventsToXml returns null in preview mode and an empty string when no handler is set, and
		// the blank check skips both.
		String eventsXml = eventsToXml();
		if (StringUtils.isNotBlank(eventsXml)) {
			xml.append(eventsXml);
			xml.append("\n");
		}

		xml.append("</GridTable>");
		return xml.toString();
	}

	/**
	 * Checks six handler strings in a fixed order: onCreate, beforeAddRecord, afterAddRecord,
	 * beforeRemoveRecord, afterRemoveRecord and onRowSelect. For each non-blank one it writes an
	 * Event element: its params attribute comes from parseEventHandlerParams and its text from
	 * parseEventHandlerName, and both are XML-escaped.
	 */
	private String eventsToXml() {
		if (CommonUtils.isPreviewMode()) {
			return null;
		}

		StringBuffer xml = new StringBuffer(200);

		String onCreate = getOnCreate();
		String beforeAddRecord = getBeforeAddRecord();
		String afterAddRecord = getAfterAddRecord();
		String beforeRemoveRecord = getBeforeRemoveRecord();
		String afterRemoveRecord = getAfterRemoveRecord();
		String onRowSelect = getOnRowSelect();

		if (StringUtils.isNotBlank(onCreate)) {
			xml.append("<Event name=\"onCreate\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(onCreate))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerName(onCreate)));
			xml.append("</Event>");
			xml.append("\n");
		}

		if (StringUtils.isNotBlank(beforeAddRecord)) {
			xml.append("<Event name=\"beforeAddRecord\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(beforeAddRecord))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerName(beforeAddRecord)));
			xml.append("</Event>");
			xml.append("\n");
		}

		if (StringUtils.isNotBlank(afterAddRecord)) {
			xml.append("<Event name=\"afterAddRecord\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(afterAddRecord))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerName(afterAddRecord)));
			xml.append("</Event>");
			xml.append("\n");
		}

		if (StringUtils.isNotBlank(beforeRemoveRecord)) {
			xml.append("<Event name=\"beforeRemoveRecord\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(beforeRemoveRecord))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils
					.escapeXml(CommonUtils.parseEventHandlerName(beforeRemoveRecord)));
			xml.append("</Event>");
			xml.append("\n");
		}

		if (StringUtils.isNotBlank(afterRemoveRecord)) {
			xml.append("<Event name=\"afterRemoveRecord\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(afterRemoveRecord))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils
					.escapeXml(CommonUtils.parseEventHandlerName(afterRemoveRecord)));
			xml.append("</Event>");
			xml.append("\n");
		}
		
		if (StringUtils.isNotBlank(onRowSelect)) {
			xml.append("<Event name=\"onRowSelect\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(onRowSelect))
					+ "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerName(onRowSelect)));
			xml.append("</Event>");
			xml.append("\n");
		}

		StringBuffer eventsXml = new StringBuffer(250);
		// The Events wrapper is added only when at least one Event was written. Otherwise the
		// method returns an empty string.
		if (StringUtils.isNotBlank(xml.toString())) {
			eventsXml.append("<Events>");
			eventsXml.append("\n");
			eventsXml.append(xml.toString());
			eventsXml.append("</Events>");
		}

		return eventsXml.toString();
	}

}
