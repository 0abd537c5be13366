/*
 * Wraps a data-bound display item. It takes the property name from the item's data model node, and
 * the display format from the item or, failing that, from its business field type.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.util.format.CurrencyFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.dictionary.service.DtBizFieldTypeService;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;

public class DataItem extends DisplayItem {

	public DataItem(WcDataItem dataItem) {
		super( dataItem );
	}
	
	/**
	 * Looks up the field type anew from DtBizFieldTypeService on each call, by the id held on the
	 * data model node's field type.
	 */
	protected DtBizFieldType getBizFieldType(){
		Long id = ((WcDataItem)displayItem).getDataModelNode().getBizFieldType().getFieldTypeId();
		return((DtBizFieldTypeService) BeanFactory.getFactory().getObject(DtBizFieldTypeService.class)).findBizFieldTypeById(id);
	}

	 /**
	  * Resolution order is the item's own format id, then the field type's, then a default chosen
	  * by the field type's basic data type. A missing field type, or a data type other than
	  * numeric, currency, date or date-time, gives null. A found id is turned into text through
	  * the T_DICT_DISPLAY_FORMAT code table.
	  */
	 public String getFormat() {
	 	WcDataItem dataItem= (WcDataItem)displayItem;
	 	Long lFormatId = dataItem.getFormat();
	 	if (lFormatId==null){
	 		DtBizFieldType fieldType= this.getBizFieldType();
	 		if (fieldType!=null)
                lFormatId = fieldType.getFormat();
			if (lFormatId == null) {
				if (fieldType == null) {
					return null;
				}
				//若取到還是空，根據數據類型取到對內數據類型，用於界面顯示
				int dataType 
					= fieldType.getDataType().intValue();
				if (DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC == dataType) {
					return NumberFormat.getNumberDefaultFormat();
				}
				if (DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY == dataType) {
					return CurrencyFormat.getCurrencyDefaultFormat();
				}
				if (DtPreferencesConstants.BASIC_DATA_TYPE_DATE == dataType) {
					return DateFormat.getDateDefaultFormat();
				}
				// Date-time joins the default date format and the default time format with a
				// single space.
				if (DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME == dataType) {
					return DateFormat.getDateDefaultFormat() + " "
							+ Env.TIME_DEFAULT_FORMAT;
				}
			    return null;
			}
	 	}
		
		long formatId = lFormatId.longValue();
		
		return CodeTable.getCodeDesc("T_DICT_DISPLAY_FORMAT", String.valueOf(formatId));
	}	


	 public String getPropertyName() {
		WcDataModelNode dataModelNode = ((WcDataItem) displayItem).getDataModelNode();
		return dataModelNode.getFieldName();
	}

}
