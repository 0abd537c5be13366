/*
 * HTML-side counterpart of CodeTableItem with the same lookups. Table name and where clause fall
 * back to the business field type when blank, and both data methods end in a private query that
 * evaluates the where clause and turns each String[] row into a list. Its getCodeTableDataOnDe
 * reads the data XML with the raw data source and property name, without section or
 * parent-component resolution, and collects the values inline.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.CodeTableUtils;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HtmlCodeTableItem extends HtmlEditableItem {
	private Log logger = Log.getLogger(CodeTableItem.class);

	private boolean needAllCodeList = true;

	public HtmlCodeTableItem(WcCodeTableItem codeTableItem) {
		super(codeTableItem);
	}

	/**
	 * A blank table name on the item is replaced by the field type's; with no field type the blank
	 * value is returned.
	 */
	public String getCodeTableName() {
		String codeTableName = ((WcCodeTableItem) displayItem).getCodeTableName();
		if (StringUtils.isBlank(codeTableName)) {
			DtBizFieldType fieldType = getBizFieldType();
			if (fieldType != null) {
				codeTableName = fieldType.getCodeTableName();
			}
		}
		return codeTableName;
	}

	public String getWhereClause() {
		String whereClause = ((WcCodeTableItem) displayItem).getWhereClause();
		if (StringUtils.isBlank(whereClause)) {
			DtBizFieldType fieldType = getBizFieldType();
			if (fieldType != null) {
				whereClause = fieldType.getWhereClause();
			}
		}
		return whereClause;
	}

	public String getOrderBy() {
		return ((WcCodeTableItem) displayItem).getOrderBy();
	}
	
	/**
	 * Loads the child through the display item service and wraps it in a plain CodeTableItem to
	 * read its keys. It returns "objectKey.dataSource.propertyName", or "" when no child id is
	 * set.
	 */
	public String getChildItem() {
		try {
			Long itemId = ((WcCodeTableItem) displayItem).getChildItemId();
	        if(itemId == null) {
                return "";
            }
			WcDisplayItemService service = (WcDisplayItemService)BeanFactory.getFactory().getObject(WcDisplayItemService.class);
			WcCodeTableItem entity = (WcCodeTableItem)service.findDisplayItemById(itemId);
			CodeTableItem childItem = new CodeTableItem(entity);
			String objectKey = childItem.getObjectKey();
			String dataSource = childItem.getDataSource();
			String propertyName = childItem.getPropertyName();
			
			return objectKey + "." + dataSource + "." + propertyName;
		} catch (GenericException e) {
			throw new WcRuntimeException("Get child item failed", e);
		}
	}
	
	public String getUnitedKey() {
		return ((WcCodeTableItem) displayItem).getUnitedKey();
	}

	/**
	 * Adds a non-blank default value to the data XML values when it is absent, then narrows the
	 * where clause to that collection. Each of the two steps rethrows its exception as
	 * WcRuntimeException.
	 */
	public List getCodeTableDataOnDe() throws WcRuntimeException {
		String objKey = this.getObjectKey();
		String dataSource = this.getDataSource();
		String propertyName = this.getPropertyName();
		String whereClause = this.getWhereClause();
		String tableName = this.getCodeTableName();

        Collection c = null;
		try {
            c = CommonUtils.getTableItemValueFromDataXML(objKey, dataSource, propertyName);
			String defaultValue = this.getDefaultValue();
			if (StringUtils.isNotBlank(defaultValue) &&	!c.contains(this.getDefaultValue())) {
                c.add(this.getDefaultValue());
            }
		} catch (Exception e) {
			throw new WcRuntimeException(e);
		}

		// restrict the code list to the values present in the data XML
		try {
			whereClause = CommonUtils.narrowCodeList(tableName, whereClause, c);
		} catch (Exception e) {
			throw new WcRuntimeException(e);
		}
		return getCodeTableData(tableName, whereClause, getOrderBy());
	}


	/**
	 * Runs an unnarrowed query over the whole code table, using the item's where clause and
	 * order-by.
	 */
	public List getCodeTableData() throws WcRuntimeException {
		String tableName = getCodeTableName();
		String whereClause = getWhereClause();
		String orderBy = getOrderBy();

		return getCodeTableData(tableName, whereClause,orderBy);
	}

	/**
	 * A blank table name only logs a warning and returns an empty list. A query failure carries
	 * the item, the section, the table and both forms of the where clause in its message.
	 */
	private List getCodeTableData(String tableName, String clauseExpr, String orderBy) {
        List data = new ArrayList();
		String whereClause = CommonUtils.evaluateExpr(clauseExpr);
		if (logger.isDebugEnabled()) {
            logger.debug("TableName - " + tableName);
            logger.debug("WhereClause - " + whereClause);
            logger.debug("OrderBy - " + orderBy);
        }
		if (StringUtils.isNotBlank(tableName)) {
			String[][] tableData = null;

			try {
				tableData = CodeTableUtils.getCodeData(tableName, whereClause, orderBy);
			} catch (Exception e) {
                throw new WcRuntimeException("Error code table definition [item='" + this.getName() + ":"
                        + this.getDisplayItemId() + "', section='" + this.displayItem.getWcDataComponent().getName()
                        + ":" + this.displayItem.getWcDataComponent().getPageSectionId() + "', tableName='" + tableName
                        + "', whereClause='" + whereClause + "', whereClause_expr='" + clauseExpr + "']"
                        , e);
			}
			// Each row becomes its own list in column order, so three rows of two columns give
			// three two-element lists; a null result stays an empty list.
			if (tableData != null) {
				for (int i = 0; i < tableData.length; i++) {
					String[] row = tableData[i];
					List rowList = new ArrayList();
					for (int j = 0; j < row.length; j++) {
						rowList.add(row[j]);
					}
					data.add(rowList);
				}
			}
		} else {
			if (logger.isWarnEnabled()) {
                logger.warn("The tableName of codetable is required, But the value is null now");
            }
		}
		return data;

	}

	/**
	 * Starts as true and is changed only through the setter.
	 */
	public boolean isNeedAllCodeList() {
		return needAllCodeList;
	}

	public void setNeedAllCodeList(boolean needAllCodeList) {
		this.needAllCodeList = needAllCodeList;
	}
	
	/**
	 * Returns the item's Boolean as it is, with no default applied.
	 */
	public Boolean getLoadAllOnNullParent() {
		return ((WcCodeTableItem) displayItem).getLoadAllOnNullParent();
	}

}
