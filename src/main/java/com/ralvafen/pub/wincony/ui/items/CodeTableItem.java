/*
 * Wraps a code-table display item and returns the rows of its code table as lists of strings. The
 * table name and where clause come from the item or, when blank, from its business field type,
 * while the order-by comes only from the item. Both public data methods end in the private
 * getCodeTableData, which evaluates the where clause, queries CodeTableUtils and converts the
 * rows. The OnDe variant first narrows the where clause to the values found in the data XML, plus
 * the default value, and failures surface as WcRuntimeException.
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

public class CodeTableItem extends EditableItem {
	private Log logger = Log.getLogger(CodeTableItem.class);

	/**
	 * Starts as true and is changed only through setNeedAllCodeList.
	 */
	private boolean needAllCodeList = true;

	public CodeTableItem(WcCodeTableItem codeTableItem) {
		super(codeTableItem);
	}

	/**
	 * A null, empty or whitespace table name on the item is replaced by the field type's name;
	 * with no field type the blank value is returned as is.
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

	/**
	 * Uses the same fallback as getCodeTableName: a blank item where clause is replaced by the
	 * field type's, and a missing field type leaves it unchanged.
	 */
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
	 * Builds a dotted reference to the child item, so object key order, data source main and
	 * property status give "order.main.status"; with no child id it returns "". The child is
	 * loaded by the display item service and wrapped in a new CodeTableItem, and a
	 * GenericException on this path is rethrown as WcRuntimeException.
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
	 * Qualifies the property name with the parent component and resolves the section data source
	 * before reading the data XML, then narrows the where clause to those values and queries with
	 * the item's order-by.
	 */
	public List getCodeTableDataOnDe() throws WcRuntimeException {
		String objKey = this.getObjectKey();
		String dataSource = this.getDataSource();
		String propertyName = this.getPropertyName();
		String whereClause = this.getWhereClause();
		String tableName = this.getCodeTableName();
        propertyName = this.getFullPropertyName(this.getParentComponent(), propertyName); 
        dataSource = this.getSectionDataSource(dataSource);

		Collection c = getIdFromDataXML(objKey, dataSource, propertyName);

		// restrict the code list to the values present in the data XML
		try {
			whereClause = CommonUtils.narrowCodeList(tableName, whereClause, c);
		} catch (Exception e) {
			throw new WcRuntimeException(e);
		}
		return getCodeTableData(tableName, whereClause, getOrderBy());
	}

	/**
	 * Adds the default value only when it is non-blank and not already present, so it never
	 * appears twice in the returned collection. Any exception, including one from the read itself,
	 * is rethrown as WcRuntimeException.
	 */
	Collection getIdFromDataXML(String objKey, String dataSource, String propertyName) {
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
		return c;
	}

	/**
	 * Queries the whole code table with the item's own where clause and order-by, without
	 * narrowing to data XML values.
	 */
	public List getCodeTableData() throws WcRuntimeException {
		String tableName = getCodeTableName();
		String whereClause = getWhereClause();
		String orderBy = getOrderBy();

		String objKey = this.getObjectKey();
		String dataSource = this.getDataSource();
		String propertyName = this.getPropertyName();
        propertyName = this.getFullPropertyName(this.getParentComponent(), propertyName); 
        dataSource = this.getSectionDataSource(dataSource);
		
		return getCodeTableData(tableName, whereClause,orderBy);
	}

	/**
	 * A blank table name logs a warning and returns an empty list. A query failure is reported
	 * with the item, the section, the table and both the raw and the evaluated where clause.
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
			// Copies each String[] row into its own list in column order, so two rows of three
			// columns become two three-element lists; a null result leaves the list empty.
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

	public boolean isNeedAllCodeList() {
		return needAllCodeList;
	}

	public void setNeedAllCodeList(boolean needAllCodeList) {
		this.needAllCodeList = needAllCodeList;
	}
	
	public Boolean getLoadAllOnNullParent() {
		return ((WcCodeTableItem) displayItem).getLoadAllOnNullParent();
	}

}
