/*
 * Builds client-side metadata for a panel group section in two formats: a JSON object wrapped in a
 * script tag, and an XML element. Both formats use the section name and the align and layout
 * descriptions read from code tables, which default to center and vertical flow when unset. Both
 * walk the display items in the order DisplayItemComparator gives. JSON output covers only custom
 * items that reference a request-button or submit-button section, looked up by name. XML output
 * includes every custom item's own metadata. Any exception while handling an item is rethrown as a
 * WcRuntimeException that names the item.
 */
package com.ralvafen.pub.wincony.ui.panelgroup;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.DataComponent;
import com.ralvafen.pub.wincony.ui.DisplayItemComparator;
import com.ralvafen.pub.wincony.ui.button.RequestButton;
import com.ralvafen.pub.wincony.ui.button.SubmitButton;
import com.ralvafen.pub.wincony.ui.items.CustomItem;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 组件“信息面板组”的业务逻辑对象。
 * 
 */
public class PanelGroup extends DataComponent {
	/**
	 * constructor
	 * 
	 * @param pageSection
	 */
	public PanelGroup(WcPageSection pageSection) {
		super(pageSection);
	}

	/**
	 * 布局方式, 如"单列" "多列"
	 * 
	 * @return
	 */
	public String getLayoutType() {
		String layoutTypeId = null;
		// Assumes pageSection is a WcPanelGroup; any other section type fails with a
		// ClassCastException here.
		Long layoutType = ((WcPanelGroup) this.pageSection).getLayoutType();
		if (layoutType == null) {
			layoutTypeId = String.valueOf(ComponentConstants.LAYOUT_TYPE_V_FLOW);
		}
		else{	
			layoutTypeId = String
					.valueOf(layoutType);
		}	

		// The id is turned into its string key for the T_UI_LAYOUT_TYPE code table. The
		// description, not the id, is what appears in the JSON and XML output.
		String layout = CodeTable.getCodeDesc("T_UI_LAYOUT_TYPE", layoutTypeId);
		return layout.trim();
	}
	
	/**
	 * 对齐方式：左对齐,中心对齐,右对齐
	 * 
	 * @return
	 */
	public String getAlignType() {
		String alignTypeId = null;
		Long alignType = ((WcPanelGroup) this.pageSection).getAlignType();
		if (alignType == null) {
			alignTypeId = String.valueOf(ComponentConstants.ALIGN_TYPE_CENTER);
		}
		else{
			alignTypeId = String
			.valueOf(alignType);
		}	

		// Same lookup pattern as getLayoutType, against the T_UI_ALIGN_TYPE table.
		String align = CodeTable.getCodeDesc("T_UI_ALIGN_TYPE", alignTypeId);
		return align.trim();
	}
	public String getViewData() {
		return toJSONStr();
	}

	public String toJSONStr() {
		JSONObject jo = new JSONObject();
		String name = getSectionName();
		// A blank name, align or layout is left out of the object instead of written as an empty
		// value.
		if (StringUtils.isNotBlank(name)) {
			jo.put("name", name);
		}
		String align = getAlignType();
		if (StringUtils.isNotBlank(align)) {
			jo.put("align", align);
		}
		
		String layout = getLayoutType();
		if (StringUtils.isNotBlank(layout)) {
			jo.put("layout", layout);
		}
		
		JSONArray ja = new JSONArray();
		// The section service is fetched once per call, before the loop, and reused to resolve
		// each reference name.
		WcPageSectionService pageSectionService = (WcPageSectionService) BeanFactory
				.getFactory().getObject(WcPageSectionService.class);
		Collection elemts = getOrderColumns();
		for (Iterator it = elemts.iterator(); it.hasNext();) {
			WcDisplayItem displayItem = (WcDisplayItem) it.next();
			try {
				// isAssignableFrom also accepts subclasses of WcCustomItem; other display items
				// add nothing to the Element array.
				if (WcCustomItem.class.isAssignableFrom(displayItem.getClass())) {
					WcCustomItem wcCustomItem = (WcCustomItem) displayItem;
					String refName = wcCustomItem.getReferenceName();
					// A custom item with no reference name is skipped instead of being looked up.
					if (StringUtils.isBlank(refName)) {
						continue;
					}
					WcPageSection pageSection = pageSectionService
							.findPageSectionByName(refName);
					// Only the request-button and submit-button section types add an entry; a
					// referenced section of any other type is ignored.
					long type = pageSection.getSectionType();
					
					if (ComponentConstants.PAGE_SEC_TYPE_REQUEST_BUTTON
							.longValue() == type) {
						ja.add((new RequestButton(pageSection)).toJSON());
					} else if (ComponentConstants.PAGE_SEC_TYPE_SUBMIT_BUTTON
							.longValue() == type) {
						ja.add((new SubmitButton(pageSection)).toJSON());
					}
				}
			} catch (Exception e) {
				// The first item that fails aborts the whole output, and the message names that
				// item.
				throw new WcRuntimeException("Get meta data of panel group "
						+ displayItem.getName() + " error!", e);
			}
		}
		jo.put("Element", ja);
		// The result has the form <script>var M={...}</script>, where M comes from getJSONMetaName
		// of the section name. Element holds one JSON entry per referenced button, in sorted
		// order.
		return "<script>var "+CommonUtils.getJSONMetaName(getSectionName())
		+"="+ jo.toString()+"</script>";
	}

	/**
	 * 取得组件的meta信息,返回xml格式的meta信息
	 * 
	 * @return 返回xml格式的meta信息
	 */
	public String getViewDataXML() {
		StringBuffer xml = new StringBuffer(200);
		xml.append("<PanelGroup");
		// 组件名称
		String name = getSectionName();
		if (StringUtils.isNotBlank(name)) {
			xml.append(" name=\"");
			// Only the name is XML-escaped; the align and layout descriptions are appended as the
			// code table returns them.
			xml.append(StringEscapeUtils.escapeXml(name));
			xml.append("\"");
		}
	
		String align = getAlignType();
		if (StringUtils.isNotBlank(align)) {
			xml.append(" align=\"");
			xml.append(align);
			xml.append("\"");
		}
		
		String layout = getLayoutType();
		if (StringUtils.isNotBlank(layout)) {
			xml.append(" layout=\"");
			xml.append(layout);
			xml.append("\"");
		}
		xml.append(">");
		xml.append("\n");


		Collection elemts = getOrderColumns();
		for (Iterator it = elemts.iterator(); it.hasNext();) {
			WcDisplayItem displayItem = (WcDisplayItem) it.next();
			try {
				// Unlike toJSONStr, every custom item contributes its own metadata here, whether
				// or not it references another section.
				if (WcCustomItem.class.isAssignableFrom(displayItem.getClass())) {
					WcCustomItem wcCustomItem = (WcCustomItem) displayItem;
					CustomItem customItem=new CustomItem(wcCustomItem);
					String xmlMetaData=customItem.getMetaData();
					xml.append(xmlMetaData);
					xml.append("\n");
				}
			} catch (Exception e) {
				throw new WcRuntimeException("Get meta data of panel group "
						+ displayItem.getName() + " error!", e);
			}
		}
		xml.append("</PanelGroup>");
		return xml.toString();
	}

	/**
	 * Package-private helper that returns the panel group's display items as a collection ordered
	 * by DisplayItemComparator.
	 */
	Collection getOrderColumns() {
		Set displayItems = ((WcPanelGroup) this.pageSection).getDisplayItems();

		return CommonUtils.convertSetToOrderCollection(displayItems,
				new DisplayItemComparator());

	}

}
