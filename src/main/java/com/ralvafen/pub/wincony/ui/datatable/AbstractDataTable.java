/*
 * Reads table settings from the page section and turns them into plain values for a concrete table
 * to render: header, footer and binding-action flags, the column count and ordered column set, and
 * three strings about the bound data-model node. Every getter casts pageSection to WcDataTable, so
 * the section handed to the constructor must be one, or each call throws ClassCastException.
 * Subclasses supply getTableColumns and can build it on getOrderColumns. The two node lookups that
 * can fail rethrow GenericException wrapped in WcRuntimeException.
 */
package com.ralvafen.pub.wincony.ui.datatable;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.DataComponent;
import com.ralvafen.pub.wincony.ui.DisplayItemComparator;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("rawtypes")
public abstract class AbstractDataTable extends DataComponent {

	public AbstractDataTable(WcPageSection pageSection){
		super(pageSection);
	}
	
	public boolean isShowFooter() {
		Boolean showFooter = ((WcDataTable) pageSection).getShowFooter();
		// Passes false as the fallback for the stored Boolean, while isShowHeader passes true.
		return CommonUtils.toBoolean(showFooter, false);
	}

	public boolean isShowHeader() {
		Boolean showHeader = ((WcDataTable) pageSection).getShowHeader();
		return CommonUtils.toBoolean(showHeader, true);
	}

	/**
	 * An explicit stored flag always wins. Only when it is null does the binding-action expression
	 * decide, and a blank or missing expression yields false.
	 */
	public boolean isBindingAction() {
		Boolean bindingAction = ((WcDataTable) pageSection).getBindingAction();
		if (bindingAction == null) {
			String expression = getBindingActionExpression();
			if (StringUtils.isBlank(expression)) {
				return false;
			} else {
				// The expression is evaluated first, and the resulting string is then converted to
				// a boolean.
				expression = CommonUtils.evaluateExpr(expression);
				return CommonUtils.toBoolean(expression);
			}
		} else {
			return CommonUtils.toBoolean(bindingAction, false);
		}
	}

	public String getBindingActionExpression() {
		return ((WcDataTable) pageSection).getBindingActionExpr();
	}

	// number of columns in the data table
	public int getColumnCount() {
		Set displayItems = ((WcDataTable) pageSection).getDisplayItems();
		// A null display-item set counts as zero columns instead of failing.
		return (displayItems == null ? 0 : displayItems.size());
	}
	
	/**
	 * Get display items ordered by DisplayItemComparator
	 */
	@SuppressWarnings("unchecked")
	protected Collection getOrderColumns() {
		Set displayItems = ((WcDataTable) pageSection).getDisplayItems();
		// Turns the unordered set into a collection sorted by DisplayItemComparator, so column
		// order follows that comparator.
		return CommonUtils.convertSetToOrderCollection(displayItems, new DisplayItemComparator());
	}
	
	public abstract Collection getTableColumns();

	/**
	 * Returns null when the table has no data-source node, and otherwise the node's full name as
	 * built by getFullNameOfNode with true as its flag.
	 */
	public String getDataSource() {
		String dataSource = null;
		WcDataModelNode sourceNode = ((WcDataTable) pageSection).getDataSource();
		if (sourceNode != null) {
			try {
				dataSource = CommonUtils.getFullNameOfNode(sourceNode, true);
			} catch (GenericException e) {
				throw new WcRuntimeException("Get data source failed", e);
			}
		}
		return dataSource;
	}

	/**
	 * Prefers the class the source node is declared in, and falls back to the node's own class
	 * name when that is blank. Returns null when there is no source node.
	 */
	public String getInnerObjectType() {
		String objectType = null;
		WcDataModelNode sourceNode = ((WcDataTable) pageSection).getDataSource();
		if (sourceNode != null) {
			objectType = sourceNode.getDeclareInClassName();
			if (StringUtils.isBlank(objectType)) {
				objectType = sourceNode.getClassName();
			}
		}
		return objectType;
	}

	public String getObjectKey() {
		String objKey = null;
		WcDataModelNode sourceNode = ((WcDataTable) pageSection).getDataSource();
		if (sourceNode != null) {
			// The node service is fetched from BeanFactory on each call.
			WcDataModelNodeService nodeService = (WcDataModelNodeService) BeanFactory.getFactory()
					.getObject(WcDataModelNodeService.class);
			WcDataModelNode rootNode;
			try {
				// The root node is found from the source node's id, and its field name becomes the
				// key. The key stays null when there is no source node or no root node.
				rootNode = nodeService.getRootNodeOfNode(sourceNode.getNodeId());
				if (rootNode != null) {
					objKey = rootNode.getFieldName();
				}
			} catch (GenericException e) {
				throw new WcRuntimeException("Get Object key failed", e);
			}
		}
		return objKey;
	}

}
