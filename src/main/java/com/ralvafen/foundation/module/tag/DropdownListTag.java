/*
 * Renders a dropdown tag as an empty span container followed by an inline script that builds a
 * client-side wincony.ria.control.ComboBox inside that span, adds its items, picks the selected
 * value and paints it. Attribute setters fill the fields; getOutHtml then hands the inherited
 * attribute map to getDropdown, which builds the markup in one pass. The script calls keep a fixed
 * order: create the control, set sizes, add the optional empty and "All" items, then the dataSrc
 * items, then paint. After painting come the notNull, disabled and nullMsg settings, then
 * setValue, flush and the optional onChange handler.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DropdownListTag extends SelectTag {
	/**
	 * Turned on by "true" or "Y" in any case; adds a leading empty item whose value is "".
	 */
	private String nullOption = null;

	/**
	 * Turned on by "true" or "Y" in any case; adds an "All" item whose value is "all".
	 */
	private String allOption = null;
	
	private String value = null;

	/**
	 * The three size settings are passed as quoted strings to the control's setters; a null or
	 * empty one emits no call.
	 */
	private String dropDownInputWidth = null;

	private String dropDownListWidth = null;

	private String dropDownListHeight = null;
	
	private String id = null; 

	public DropdownListTag() {
		super();
	}

	/**
	 *
	 * @return String
	 */
	@Override
	protected String getOutHtml() throws Exception {
		return getDropdown(getAttributes());
	}


	/**
	 * handle dropdown list attributes
	 * @param attributes Map
	 * @throws Exception
	 * @return String
	 */
	private String getDropdown(Map attributes) throws Exception {

		// begin drop down list
		StringBuffer dropdownHtml = new StringBuffer(200);

		String dropdownObjectName = "dropdown_" + getName();

		// 将名称中的"."替换为"$"，作为脚本变量名
		String dropdownObject = dropdownObjectName.replaceAll("\\.", "\\$");

		String dropdownParent = dropdownObjectName + "_parent_container";

		String uid = HtmlUtils.getNextUID();

		// The container id keeps the dotted name and gets the uid suffix, and the created control
		// finds its span through this id.
		dropdownParent = dropdownParent + "_uuid_" + uid;

		// Only table items also add the uid to the script variable, so it carries the same suffix
		// as its container.
		if (isTableItem)
			dropdownObject = dropdownObject + "_uuid_" + uid;

		//该元素宽度越小越好。但是在高分辨率的显示器上，该元素为100宽度是完整显示的
		//该元素高度越小越好、但在ie下如果元素的Height为0，但没有display: none;style,ie就会　
		//把所有剩余空间当作该元素的高度。因此这里的高度必须大于0
		dropdownHtml.append("<span id=\""+dropdownParent+"\" style=\"height:20px;width:1px;TOP:2px\"></span>\n");

		/** 显示"*"号　*/
		if (attributes.get("notNull") != null && attributes.get("notNull").toString().equalsIgnoreCase("true")
			&& HtmlUtils.isShowStarWhenNotNull(attributes)
			&& HtmlUtils.isLeftLabelStyle(attributes)){
			// The star needs notNull to equal "true" (unlike setNotNull below, which also accepts
			// "Y"), and both HtmlUtils checks must pass.
			dropdownHtml
					.append("&nbsp;<font class=\"font_star\">*</font>");
		}

		dropdownHtml.append("<script>");
		dropdownHtml.append("\n");

		//创建对象
		dropdownHtml.append("var " + dropdownObject + " = new wincony.ria.control.ComboBox(");
		dropdownHtml.append("\"" + dropdownObjectName +"\", ");
		dropdownHtml.append("document.getElementById(\""+dropdownParent+"\"));");//容器
		dropdownHtml.append("\n");
		//输入框宽度
		if(dropDownInputWidth!=null && !"".equals(dropDownInputWidth)){
			dropdownHtml.append(dropdownObject + ".setInputBoxWidth('" + dropDownInputWidth +"');\n");
		}
		//下拉列表宽度
		if(dropDownListWidth!=null && !"".equals(dropDownListWidth)){
			dropdownHtml.append(dropdownObject + ".setListWidth('" + dropDownListWidth +"');\n");
		}
		//下拉列表高度
		if(dropDownListHeight!=null && !"".equals(dropDownListHeight)){
			dropdownHtml.append(dropdownObject + ".setListHeight('" + dropDownListHeight +"');\n");
		}
		String comboText = null;
		/** 空选项 */
		if (("true".equalsIgnoreCase(getNullOption()) || "Y".equalsIgnoreCase(getNullOption()))) {
			// The empty item's label comes from a localized resource; a missing entry falls back
			// to "" so the emitted string is never "null".
			comboText = StringResource.getStringData("MSG_990006866",
					(HttpServletRequest) pageContext.getRequest());
			if (comboText == null)
				comboText = "";
			dropdownHtml.append(dropdownObject + ".add(");
			dropdownHtml.append(" new wincony.ria.control.ComboBoxItem( ");
			dropdownHtml.append("\"" + StringUtils.escapeJavaScript(comboText) + "\", ");
			dropdownHtml.append("\"\")); ");
			dropdownHtml.append("\n");
		}
		// The "All" label is fixed text, not a resource lookup; it goes after the empty item when
		// both are on.
		if (("true".equalsIgnoreCase(getAllOption()) || "Y".equalsIgnoreCase(getAllOption()))) {
			comboText = "All";
			dropdownHtml.append(dropdownObject + ".add(");
			dropdownHtml.append(" new wincony.ria.control.ComboBoxItem( ");
			dropdownHtml.append("\"" + StringUtils.escapeJavaScript(comboText) + "\", ");
			dropdownHtml.append("\"all\")); ");
			dropdownHtml.append("\n");
		}

		// generate option in body
		Iterator dataSrc = (Iterator) getAttribute("dataSrc");

		String optionValue = (String) getAttribute("optionValue");
		String optionText = (String) getAttribute("optionText");

		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();

		String firstValue = "";

		// All dataSrc items go into one add(...) call with comma-separated arguments; an iterator
		// with no elements still emits an add() with no items.
		if (dataSrc != null) {
				dropdownHtml.append(dropdownObject + ".add(");
				boolean isFirst = true;
				while (dataSrc.hasNext()) {
					Object dataObj = dataSrc.next();

					// A null property value becomes "", so an item never carries "null" as text or
					// value.
					String opValue = HtmlUtils.toString(HtmlUtils.getSubTypeValueStr(dataObj, optionValue), "");
					String opText = HtmlUtils.toString(HtmlUtils.getSubTypeValueStr(dataObj, optionText), "");
					if(isFirst){
						dropdownHtml.append(" new wincony.ria.control.ComboBoxItem( ");
						// The first item's value is remembered for the auto-select step below.
						firstValue = opValue;
						isFirst = false;
					}else{
						dropdownHtml.append(" ,new wincony.ria.control.ComboBoxItem( ");
					}
					dropdownHtml.append( "\""+
							StringUtils.escapeJavaScript(opText) + "\", ");
					dropdownHtml.append("\"" + StringUtils.escapeJavaScript(opValue) + "\")");
					dropdownHtml.append("\n");
				}
				dropdownHtml.append(");\n");
			}

		// begin select option
		/** attribute:value */
		String selValue = getValue();

		// An empty or "0" value selects "all" when allOption is on.
		if ((selValue == null || "".equals(selValue) || "0".equals(selValue))
			&& ("true".equalsIgnoreCase(allOption) || "Y".equalsIgnoreCase(allOption))) {
			selValue = "all";
		}

		if ((selValue == null || "".equals(selValue) || "0".equals(selValue) || "all".equals(selValue))
			&& ("true".equalsIgnoreCase(nullOption) || "Y".equalsIgnoreCase(nullOption))) {
			selValue = "";
		}
		//绘制
		dropdownHtml.append(dropdownObject + ".paint();\n");
		// Set only when the single item is forced as the selection, to fire onChange after the
		// page loads.
		boolean autoSelectFirstOption = false;
		/** attribute:disabled */
		boolean isDisabled = HtmlUtils.isDisabled(attributes);
		
		if (attributes.get("notNull") != null && (attributes.get("notNull").toString().equalsIgnoreCase("Y") || attributes.get("notNull").toString().equalsIgnoreCase("true"))) {
			//标记为不可为空
			dropdownHtml.append(dropdownObject + ".setNotNull(true);\n");
			final String DATA_SRC_SIZE_KEY = "dataSrcSize";
			// The size comes from the attribute map, not from counting the iterator; a missing
			// entry counts as 0 and turns auto-select off.
			Integer dataSizeAttr = (Integer) attributes.get(DATA_SRC_SIZE_KEY);
			
			int size = dataSizeAttr == null ? 0 : dataSizeAttr.intValue();
			//默认选中静态值部分的第一项
			if (size == 1 && (StringUtils.isNullOrEmpty(selValue) || "0".equals(selValue)) && !isDisabled) {
				selValue = firstValue;
				autoSelectFirstOption = true;
			}
		}
		if (isDisabled) {//绘制成disabled的样子
			dropdownHtml.append(dropdownObject + ".setDisabled(true);\n");
		}
		// nullMsg is a resource key resolved for the current request before it is written into the
		// script.
		if (attributes.get("nullMsg") != null && !attributes.get("nullMsg").toString().equalsIgnoreCase("")) {
			//为空时的提示信息
			dropdownHtml.append(dropdownObject + ".setNullMsg(\""+StringResource.getStringData(attributes.get("nullMsg").toString(), req)+"\");\n");
		}
		//标记值
		dropdownHtml.append(dropdownObject + ".setValue(\"" + StringUtils.escapeJavaScript(selValue) + "\");\n");
		//向页面填充/更新当前组件内部相关值
		dropdownHtml.append(dropdownObject + ".flush()\n");

		// The onchange text is placed as-is inside the function body.
		if (attributes.get("onchange") != null&& !attributes.get("onchange").toString().equalsIgnoreCase("")) {
			dropdownHtml.append(dropdownObject + ".onChange = function(){");
			dropdownHtml.append(attributes.get("onchange"));
			dropdownHtml.append("};");
		}
		// end select option
		dropdownHtml.append("</script>");



		// The auto-select onload script goes in a separate script block after the main one, so it
		// is emitted after the control variable is defined.
		if(autoSelectFirstOption){
			dropdownHtml.append("<script>windowOnLoad(function(){fireOnChange("+dropdownObject+", '2')})</script>");
		}

		return dropdownHtml.toString();
	}


	public String getDropDownInputWidth() {
		return dropDownInputWidth;
	}

	public void setDropDownInputWidth(String dropDownInputWidth) {
		this.dropDownInputWidth = dropDownInputWidth;
	}

	public String getDropDownListHeight() {
		return dropDownListHeight;
	}

	public void setDropDownListHeight(String dropDownListHeight) {
		this.dropDownListHeight = dropDownListHeight;
	}

	public String getDropDownListWidth() {
		return dropDownListWidth;
	}

	public void setDropDownListWidth(String dropDownListWidth) {
		this.dropDownListWidth = dropDownListWidth;
	}

	public String getAllOption() {
		return allOption;
	}

	@Override
	public void setAllOption(String allOption) {
		this.allOption = allOption;
	}

	public String getNullOption() {
		return nullOption;
	}

	@Override
	public void setNullOption(String nullOption) {
		this.nullOption = nullOption;
	}

	/**
	 * @return 返回 value。
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value 要设置的 value。
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
}
