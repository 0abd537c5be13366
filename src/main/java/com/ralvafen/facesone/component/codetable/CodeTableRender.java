/*
 * Renders a code table input component as HTML and decodes its request value. The code table is an
 * array of parallel lists: index 0 holds ids, index 1 codes and index 2 descriptions. renderInput
 * first stores the table and its query settings in the session, then dispatches on the display
 * style to one of six writers: a combo, two text boxes, a native select, a radio group, a checkbox
 * group or an auto-complete box. Element ids are derived from the component's client id plus the
 * suffix constants, so the combo's select, text input, button cell and image share one prefix.
 * renderOutput turns the stored id value back into descriptions for read-only display. decode
 * queues a TwoTextActionEvent when the request carries a parameter named after the code suffix;
 * otherwise it falls back to the base decode.
 */
package com.ralvafen.facesone.component.codetable;

import com.ralvafen.facesone.component.unitedtable.UnitedTableComponent;
import com.ralvafen.facesone.utils.ComponentUtils;
import com.ralvafen.foundation.web.faces.ajax.AjaxServiceDispatcherServlet;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SecurityHandler;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.ConstantsDefinition;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.codetable.TwoTextActionEvent;
import com.ralvafen.foundation.web.taglib.dropdownlist.DataSourceItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * Code table render class.
 */
public class CodeTableRender extends EBaoUIInputRenderBase {

    /**
     * Non-breaking space entity that renderOutput writes raw: it stands alone for an empty value
     * and separates descriptions in multi-selection output.
     */
    private static String HTML_SPACE = "&nbsp;";

    /**
     * Renderer type string under which this renderer is identified.
     */
    public final static String RENDERER_TYPE = "com.ralvafen.facesone.component.CodeTableRender";

    /**
     * Suffix for the wrapper element id, e.g. client id "f:sex" gives "f:sex_container" for the
     * combo table or the radio and checkbox list.
     */
    public final static String wrapElSuffix = "_container";

    /**
     * Suffix for the visible text input of the combo, written after its hidden select.
     */
    public final static String inputElSuffix = "_input";

    /**
     * Suffix for the image in the combo's trigger cell.
     */
    public final static String imgElSuffix = "_img";

    /**
     * Suffix for the table cell that holds the combo's trigger image.
     */
    public final static String btnElSuffix = "_btn";

    /**
     * Suffix for the code box of the two-text style; decode also checks for a request parameter
     * with this name.
     */
    public final static String codeElSuffix = "_code";

    /**
     * Suffix for the disabled description box of the two-text style.
     */
    public final static String descElSuffix = "_desc";

    /**
     * 代码表render input 方法.
     * 
     * @param facesContext the faces context
     * @param component the component
     * @exception IOException IOException
     */
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component)
            throws IOException {

        // Every writer below receives this same writer, so all markup goes into the current
        // response in call order.
        ResponseWriter writer = facesContext.getResponseWriter();

        CodeTableComponent tableComponent = (CodeTableComponent) component;

        // Null or empty table means nothing at all is rendered and nothing is stored in the
        // session.
        List codeTable[] = tableComponent.getCodeTable();

        if (null != codeTable && codeTable.length > 0) {
            // kept for the code lookup of CodeTableAjaxController (/ajaxService), by client id
            String clientId = tableComponent.getClientId(facesContext);
            // Keys are built from the client id, so two code tables on one page get separate
            // entries, and a later render with the same client id replaces the earlier entries.
            Map session = JSFHelper.getSessionMap();
            session.put(clientId + "_codeTable", codeTable);
            session.put(clientId + "_codeTable_tableName", tableComponent.getTableName());
            session.put(clientId + "_codeTable_whereClause", tableComponent.getWhereClause());
            // the dispatcher calls the lookup only in a session that rendered a code table
            session.put(AjaxServiceDispatcherServlet.ALLOWED_METHOD + "codeTableTextController.getCodeTableExtenal", Boolean.TRUE);
            // The display style selects exactly one branch; a value outside the six constants
            // throws after the session entries above have already been stored.
            int displayStyle = tableComponent.getDisplayStyle();

            // 1: one combo, 2: two text boxes, 3: native select, 4: radio group, 5: checkbox group, 6: auto complete
            if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX == displayStyle) {
                // The combo writes its own select named with the client id, so it needs no hidden
                // input.
                writeOneDropdown(facesContext, component, writer, codeTable);
            } else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_TWO_TEXT == displayStyle) {
                
                // The hidden input goes first and is the only element here named with the client
                // id, because the two text boxes below carry ids but no name attribute.
                renderHiddenInput (facesContext, component);
                writeTwoTextBOX(facesContext, component, writer, codeTable);
            } else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT == displayStyle) {
                writeNativeSelect(facesContext, component, writer, codeTable);
            } else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_RADIO_GROUP == displayStyle) {
                renderRadioGroup(facesContext, component, writer, codeTable);
            } else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_CHECKBOX_GROUP == displayStyle) {
                // Checkboxes carry no name attribute, so the hidden input is the element that
                // holds the component's value under the client id.
                renderHiddenInput (facesContext, component);
                writeCheckBoxGroup(facesContext, component, writer, codeTable);
            } else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT == displayStyle) {
                writeAutoCompleteText(facesContext, component, writer, codeTable);
            } else {
                throw new IllegalArgumentException("Unsupport this display style : " + displayStyle);
            }
        }
    }

    /**
     * 显示类型为下拉列表.
     * 
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @exception IOException .
     */
    protected void writeNativeSelect(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List codeTable[]) throws IOException {

        // Passing true makes the select itself visible, without the combo's text input and
        // trigger.
        writeSelectBox(facesContext, (CodeTableComponent) component, writer, codeTable, true);
    }

    /**
     * Writes the select element with its options.
     * 
     * @param facesContext
     * @param codeTableComponent
     * @param writer
     * @param codeTable
     * @param simpleDropDownList
     * @exception IOException
     */
    private void writeSelectBox(FacesContext facesContext, CodeTableComponent codeTableComponent,
            ResponseWriter writer, List codeTable[], boolean simpleDropDownList) throws IOException {
        // The blank-option flag, blank text, blank value, description style and upper-casing all
        // come from system parameters unless the component overrides them.
        SystemParameterManager parameterManager = SystemParameterManager.getInstance();
        //get configured value in blank option
        Boolean showBlankOption = codeTableComponent.isShowBlankOption();
        // A null component flag means the component sets no preference, so the system-wide default
        // decides; the Boolean is unboxed later in the blank-option check.
        if (showBlankOption == null) {
            showBlankOption = parameterManager.isCodeTableShowBlankOption();
        }

        //get configured code table descstyle option
        String descStyle = parameterManager.getCodeTableDescStyle();

        //return the lower case or upper case code table
        boolean toUpperCase = parameterManager.isCodeTableCodeToUpperCase();

        writer.startElement("select", codeTableComponent);

        Integer tabIndex = codeTableComponent.getTabindex();
        if (tabIndex != null) {
            writer.writeAttribute("tabindex", String.valueOf(tabIndex), null);
        }

        boolean readonly = codeTableComponent.isReadonly();
        if (readonly) {
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }

        boolean disabled = codeTableComponent.isDisabled();
        // Readonly forces disabled as well, so a readonly select is also disabled; the result
        // equals isDisabled() || isReadonly().
        disabled = disabled ? disabled : codeTableComponent.isReadonly();
        if (disabled) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }

        String className = codeTableComponent.getClassName();
        String clientId = codeTableComponent.getClientId(facesContext);
        
        writer.writeAttribute("class", className, null);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);

        // In combo mode the select stays hidden and only carries the submitted value; the visible
        // part is the text input written after it.
        if (!simpleDropDownList) {
            writer.writeAttribute("style", "display:none;", null);
        } else {
            String width = codeTableComponent.getWidth();

            if (StringUtils.isNotBlank(width)) {
                String widthStyle = "width:" + width;
                writer.writeAttribute("style", widthStyle, null);
            }
        }

        renderUnKnowAttributes(facesContext, codeTableComponent);

        List<DataSourceItem> itemList = new ArrayList<DataSourceItem>();

        // build code id, code value and code desc
        if (null != codeTable && codeTable.length == 3) {
            List idList = codeTable[0];
            List codeList = codeTable[1];
            List descList = codeTable[2];

            for (int i = 0; i < codeList.size(); i++) {
                String idValue = (String) idList.get(i);
                String codeValue = (String) codeList.get(i);
                String descValue = (String) descList.get(i);

                //set the show text in the select box
                String text = null;
                // Text choice, e.g. code "M", description "Male": DESC shows "Male", CODE shows
                // "M", any other style shows "M-Male", and upper-casing then gives "M-MALE".
                if ("DESC".equalsIgnoreCase(descStyle)) {
                    text = descValue;
                } else if ("CODE".equalsIgnoreCase(descStyle)) {
                    text = codeValue;
                } else {
                    text = codeValue + "-" + descValue;
                }

                if (toUpperCase) {
                    text = text.toUpperCase();
                }

                itemList.add(new DataSourceItem(idValue, text));
            }
        }

        // inputText ends up as the text the combo's visible input shows: the blank option text,
        // the selected item's text, or the first item's text.
        String inputText = "";

        //show blank option
        if (showBlankOption) {
            //get configured value of blank option
            String textOfBlankOption = null;

            //whether show blank option as blank
            boolean codeTableShowBlankOptionAsBlank = SystemParameterManager.getInstance().isCodeTableShowBlankOptionAsBlank();

            // When the blank option is shown as blank, its text stays null, so buildOptionElement
            // writes an empty option.
            if (!codeTableShowBlankOptionAsBlank) {
                // get the configured text of the blank option
                textOfBlankOption = parameterManager.getTextOfBlankOption();

                // A method binding on the component overrides the configured blank text; it
                // receives the built item list as its only argument and must return a String.
                MethodBinding mb = codeTableComponent.getBlankOption();
                
                if (null != mb) {
                    Object args[] = new Object[1];
                    args[0] = itemList;

                    textOfBlankOption = (String) mb.invoke(facesContext, args);
                }
            }
            
            // The component's blank value wins; a blank one falls back to the system value, which
            // renderOutput and renderHiddenInput also treat as empty.
            String valueOfBlankOption = codeTableComponent.getValueOfBlankOption();

            if (StringUtils.isBlank(valueOfBlankOption)) {
                valueOfBlankOption = parameterManager.getValueOfBlankOption();
            }

            // Index 0 marks the blank option, which buildOptionElement never masks and never
            // auto-selects.
            buildOptionElement(codeTableComponent, writer, valueOfBlankOption, textOfBlankOption,
                    false, 0, itemList);

            // Set before the loop, so the blank text stays shown unless a later item matches the
            // value.
            inputText = textOfBlankOption;
        }

        //get code table value 
        String value = RendererUtils.getStringValue(facesContext, codeTableComponent);

        //生成code table的option元素
        int i=0;
        // The counter starts at 1 for the first item, keeping index 0 reserved for the blank
        // option.
        for (DataSourceItem item : itemList) {
            i++;
            boolean selected = false;
            String idValue = item.getKey();
            String text = item.getValue();

            // Matching ignores case, e.g. value "m" selects id "M" and copies that item's text
            // into the visible input.
            if (StringUtils.isNotBlank(value)) {
                if (value.equalsIgnoreCase(idValue)) {
                    selected = true;
                    inputText = text;
                }
            } else if (i == 1 && !showBlankOption) {
                inputText = text;
            }

            buildOptionElement(codeTableComponent, writer, idValue, text, selected, i, itemList);
        }

        writer.endElement("select");

        if (!simpleDropDownList) {
            // Written only in combo mode, after the select closes, so it sits beside the select in
            // the same table cell.
            writeDropDownInput(facesContext, codeTableComponent, writer, inputText);
        }
    }

    /**
     * create the option element
     * 
     * @param component   the codetable component instance
     * @param writer      response write
     * @param value       code id 
     * @param text        code desc
     * @param selected    current code is selected(true or false)
     * @exception IOException Exception io
     */
    protected void buildOptionElement(EBaoUIInputBase component, ResponseWriter writer,
            String value, String text, boolean selected, int index, List<DataSourceItem> itemList)
            throws IOException {

        // Writes one option; index is 0 for the blank option and 1 upward for real items, and
        // itemList is the full item list used for the single-item check.
        writer.startElement("option", component);
        writer.writeAttribute("value", value, null);
        
        if (selected) {
            writer.writeAttribute("selected", "", null);
        } else if (component instanceof UnitedTableComponent) {
            UnitedTableComponent unitedTable = (UnitedTableComponent) component;
            Boolean selectLoad = unitedTable.getSelectLoad();
            if (selectLoad && itemList.size() == 1 && text != null && index != 0) {
                writer.writeAttribute("selected", "", null);

            }
        }

        if (null != text) {
            // The text is HTML-escaped because writer.write emits it raw, not as an attribute.
            text = StringEscapeUtils.escapeHtml(text);

            if (index != 0) {
                
                // The mask rule is applied to the escaped text of real items only; the blank
                // option text is written unmasked.
                if (null != component.getMaskRule()) {
                    writer.write(ComponentUtils.mask(text, component.getMaskRule()));
                } else {
                    writer.write(text);
                }
            } else {
                writer.write(text);
            }
        }

        writer.endElement("option");
    }

    /**
     * 显示样式为一个下拉列表.
     * 
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @exception IOException .
     */
    protected void writeOneDropdown(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List codeTable[]) throws IOException {

        CodeTableComponent codeTableComponent = (CodeTableComponent) component;
        
        // Simple pages get a plain visible select; other pages get the table-based combo with a
        // hidden select, text input and trigger button.
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {

            String clientId = component.getClientId(facesContext);

            writer.startElement("table", component);
            writer.writeAttribute("id", clientId + wrapElSuffix, null);
            writer.writeAttribute("cellpadding", 0, null);
            writer.writeAttribute("cellspacing", 0, null);

            String comboCls = codeTableComponent.getClassName();

            if (component.isReadonly()) {
                // Each state appends a modifier class derived from the base, e.g. "combo" that is
                // readonly and disabled becomes "combo combo-readonly combo-disabled".
                comboCls = comboCls + " " + comboCls + "-readonly";
            }

            if (component.isDisabled()) {
                comboCls = comboCls + " " + comboCls + "-disabled";
            }

            writer.writeAttribute("class", comboCls, null);

            String width = component.getWidth();

            if (StringUtils.isNotBlank(width)) {
                String widthStyle = "width:" + width;
                writer.writeAttribute("style", widthStyle, null);
            }

            writer.startElement("tr", component);

            writer.startElement("td", component);
            // False hides the select and makes writeSelectBox add the visible text input in the
            // same cell.
            writeSelectBox(facesContext, codeTableComponent, writer, codeTable, false);
            writer.endElement("td");

            writer.startElement("td", component);
            // The trigger cell's id is the client id plus the button suffix, holding the image
            // written by writeDropDownBtn.
            writer.writeAttribute("id", component.getClientId(facesContext) + btnElSuffix, null);
            writer.writeAttribute("class", "combo-trigger", null);

            writeDropDownBtn(facesContext, component, writer);

            writer.endElement("td");
            writer.endElement("tr");
            writer.endElement("table");
        } else {
            writeSelectBox(facesContext, codeTableComponent, writer, codeTable, true);
        }
    }

    /**
     * 显示类型为两个文本框.
     * 
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @exception IOException .
     */
    protected void writeTwoTextBOX(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List[] codeTable) throws IOException {

        CodeTableComponent tableComponent = (CodeTableComponent) component;

        String clientId = tableComponent.getClientId(facesContext);

        List idList = codeTable[0];
        List codeList = codeTable[1];
        List descList = codeTable[2];

        // The component value is an id; it is looked up in the id list and the same index picks
        // the code and the description.
        String value = RendererUtils.getStringValue(facesContext, component);
        
        writer.startElement ("input", component);
        writer.writeAttribute ("id", clientId + codeElSuffix, null);
        
        // Stays -1 for a blank value or an id not in the list; then the code box gets no value or
        // an empty one, and the description box gets an empty value.
        int index = -1;
        if (StringUtils.isNotBlank(value)) {
            index = idList.indexOf(value);

            if (index != -1) {
                String code = (String) codeList.get(index);
                writer.writeAttribute("value", code, null);
            }
        } else {
            writer.writeAttribute("value", "", null);
        }
        
        Integer tabIndex = component.getTabindex ();
        if (tabIndex != null) {
            writer.writeAttribute("tabindex", String.valueOf (tabIndex), null);
        }
        
        boolean readonly = component.isReadonly ();
        if (readonly) {
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }
        
        boolean disabled = component.isDisabled ();
        if (disabled) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }
        
        String styleClass = component.getStyleClass ();
        String codeStyleClass = "";
        String descStyleClass = "";
        if (StringUtils.isNotBlank(styleClass)) {
            // The style class splits at the first whitespace run, e.g. "a b c" gives "a" for the
            // code box and "b c" for the description box.
            String[] styleClasses = StringUtils.splitPreserveAllTokens(
                    styleClass, null, 2);
            codeStyleClass = styleClasses[0];
            if (styleClasses.length == 2) {
                descStyleClass = styleClasses[1];
            }
        }
        writer.writeAttribute("class", "textfield ef-twotext-code " + codeStyleClass, null);
        
        writer.endElement ("input");
        
        writer.startElement ("input", component);
        writer.writeAttribute ("id", clientId  + descElSuffix, null);
        // The description box is always disabled, so it only displays the description of the
        // current code.
        writer.writeAttribute("disabled", Boolean.TRUE, null);
        writer.writeAttribute("class", "textfield ef-twotext-desc " + descStyleClass, null);
        if (index != -1) {
            writer.writeAttribute("value", descList.get(index), null);
        } else {
            writer.writeAttribute("value", "", null);
        }
        
        
        writer.endElement ("input");
    }

    /**
     * write the input
     * 
     * @param facesContext web context
     * @param component  code table component
     * @param writer     response writer
     * @param inputText  the input text
     * @exception IOException io exception
     */
    private void writeDropDownInput(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, String inputText) throws IOException {

        writer.startElement("input", component);
        // Carries no name attribute, so the text shown here is not what the form submits; the
        // hidden select holds the value.
        writer.writeAttribute("id", component.getClientId(facesContext) + inputElSuffix, null);

        boolean ac = ((CodeTableComponent) component).isAutoComplete();

        String cls = "combo-input";

        // The input is readonly unless auto-complete is on and the component itself is not
        // readonly; the pointer cursor shows it opens the list on click.
        if (!ac || component.isReadonly()) {
            writer.writeAttribute("readonly", true, null);

            if (!ac) {
                cls = cls + " " + "combo-no-autocomplete";
            }

            writer.writeAttribute("style", "cursor:pointer;", null);
        }

        if (component.isDisabled()) {
            writer.writeAttribute("disabled", true, null);
        }

        if (StringUtils.isNotBlank(inputText)) {
            writer.writeAttribute("value", inputText, null);
        }

        writer.writeAttribute("class", cls, null);

        writer.endElement("input");
    }

    /**
     * write the drop down button.
     * 
     * @param facesContext web context 
     * @param component   code table component
     * @param writer   response write
     * @exception IOException io exception
     */
    private void writeDropDownBtn(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer) throws IOException {

        writer.startElement("img", component);

        writer.writeAttribute("id", component.getClientId(facesContext) + imgElSuffix, null);
        writer.writeAttribute("class", "combo-img", null);
        // The image source is the blank image URL, with class combo-img attached to it.
        writer.writeAttribute("src", JSFHelper.getBlankImageUrl (), null);

        writer.endElement("img");
    }

    /**
     * Render hidden input element for storing real value of code table component
     *
     * @param facesContext the current JSF context
     * @param component the code table component
     * @throws IOException is there's an error making HTML markup
     * 
     */
    protected void renderHiddenInput (FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {
        
        // Writes a hidden input named with the client id; it carries the component value for the
        // styles whose visible elements have no such name.
        SystemParameterManager pm = SystemParameterManager.getInstance ();
        String clientId = component.getClientId (facesContext);
        String value = RendererUtils.getStringValue (facesContext, component);

        ResponseWriter writer = facesContext.getResponseWriter();

        writer.startElement("input", component);
        writer.writeAttribute("type", "hidden", null);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        
        // A disabled hidden input is left out of form submission by browsers, matching the
        // disabled visible controls.
        if (component.isDisabled ()) {
            writer.writeAttribute("disabled", true, null);
        }

        if (StringUtils.isNotBlank(value)) {
            writer.writeAttribute("value", value, "value");
        } else {
            // A blank value is replaced by the configured blank option value, the same value
            // renderOutput treats as empty.
            writer.writeAttribute("value", pm.getValueOfBlankOption(), "value");
        }

        writer.endElement ("input");
    }

    /**
     * write the checkbox group.
     * 
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @exception IOException .
     */
    protected void writeCheckBoxGroup(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List[] codeTable) throws IOException {
        
        CodeTableComponent codeTableComponent = (CodeTableComponent) component;
        
        List idList = codeTable[0];
        List descList = codeTable[2];

        List valueList = null;
        String strValue = RendererUtils.getStringValue(facesContext, component);
        if (StringUtils.isNotBlank(strValue)) {
            // String.split keeps inner empty tokens and drops trailing ones, e.g. "A,,B," gives
            // ["A", "", "B"]; valueChecked trims each entry before comparing.
            String[] strValueArray = strValue.split(",");
            valueList = Arrays.asList(strValueArray);
        }
        

        List<String> initValues = valueList;
        // 是否允许多选.
        boolean allowMultiSelection = codeTableComponent.isAllowMultiSelection();
        // The default value is used only when the component has no current value; single selection
        // keeps it whole and trimmed, multi selection splits it on commas and trims each part.
        if (initValues == null) {
            String defaultValues = component.getDefaultValue();
            if (StringUtils.isNotBlank(defaultValues)) {
                if (!allowMultiSelection) {
                    initValues = new ArrayList<String>();
                    initValues.add(defaultValues.trim());
                } else {
                    // StringUtils.split skips empty tokens, e.g. " A, ,B " gives "A", " " and "B"
                    // after the outer trim, which the loop trims to "A", "" and "B".
                    String[] defaultValueArray = StringUtils.split(defaultValues.trim(), ",");
                    if (defaultValueArray != null && defaultValueArray.length > 0) {
                        initValues = new ArrayList<String>();
                        for (String defaultValue : defaultValueArray) {
                            initValues.add(defaultValue.trim());
                        }
                    }
                }
            }
        }
        
        String clientId = codeTableComponent.getClientId(facesContext);

        boolean readonly = codeTableComponent.isReadonly();
        
        String layout = codeTableComponent.getLayout();

        boolean disabled = codeTableComponent.isDisabled();
        // Readonly also disables each checkbox, so readonly boxes get both the readonly and
        // disabled markers.
        disabled = disabled ? disabled : codeTableComponent.isReadonly();
        
        writer.startElement("div", component);
        writer.writeAttribute("id", codeTableComponent.getWrappedClientId(), null);
        
        writer.startElement("ul", component);
        String containerClientId = clientId + wrapElSuffix;
        writer.writeAttribute("id", containerClientId, null);
        writer.writeAttribute("class", "checkboxGroupContainer-" + layout, null);
        writer.writeAttribute("style", "float:left;", null);
        
        int j = idList.size();
        
        for (int i = 0; i < j; i++) {
            String idValue = idList.get(i).toString();
            String descValue = descList.get(i).toString();
            
            writer.startElement("li", component);
            
            String itemStyle = "";
            String itemSpacing = codeTableComponent.getItemSpacing();
            // Layout "1" stacks items vertically with a bottom margin, "2" floats them in a row
            // with a right margin; the last item never gets the spacing, e.g. three items with
            // spacing "5" in layout 2 give margin-right:5px to the first two.
            if ("1".equals(layout)) {
                itemStyle = "float:none;";
                if (StringUtils.isNotBlank(itemSpacing) && i != j - 1) {
                    itemStyle += "margin-bottom:" + itemSpacing + "px;";
                }
            } else if ("2".equals(layout)) {
                itemStyle += "float:left;";
                if (StringUtils.isNotBlank(itemSpacing) && i != j - 1) {
                    itemStyle += "margin-right:" + itemSpacing + "px;";
                }
            }
            
            String itemWidth = codeTableComponent.getItemWidth();
            if (StringUtils.isNotBlank(itemWidth)) {
                itemStyle += "width:" + itemWidth + ";";
            }
            if (StringUtils.isNotBlank(itemStyle)) {
                writer.writeAttribute("style", itemStyle, null);
            }
            
            writer.startElement("input", component);
            writer.writeAttribute("type", "checkbox", null);
            // Checkbox ids are the client id plus "_" plus the item id, e.g. "f:sex_M", and each
            // label id adds "_label" to that.
            writer.writeAttribute("id", component.getClientId(facesContext) + "_" + idValue, null);
            
            if (readonly) {
                writer.writeAttribute("readonly", Boolean.TRUE, null);
                writer.writeAttribute("class", "ef-checkbox-readonly", null);
            }

            if (disabled) {
                writer.writeAttribute("disabled", Boolean.TRUE, null);
                writer.writeAttribute("styleClass", "ef-checkbox-disabled", null);
            }

            writer.writeAttribute("value", idValue, null);
            // With single selection only the first initial value can check a box, so at most one
            // box starts checked.
            if (initValues != null && valueChecked(initValues, idValue, allowMultiSelection)) {
                writer.writeAttribute("checked", "", null);
            }
            
            //configuration value which to decide return the lower case or upper case code table
            boolean toUpperCase = SystemParameterManager.getInstance().isCodeTableCodeToUpperCase();

            if (toUpperCase) {
                descValue = descValue.toUpperCase();
            }

            // The description goes into the title attribute, which the writer escapes, and into
            // the label, which is encoded first because write emits raw text.
            writer.writeAttribute("title", descValue, null);
            writer.endElement("input");
            
            writer.startElement("label", component);
            writer.writeAttribute("id", component.getClientId(facesContext) + "_" + idValue + "_"
                    + "label", null);
            writer.write(SecurityHandler.EncodeHtmlAttribute(descValue));
            writer.endElement("label");
            
            writer.endElement("li");
        }
        
        writer.endElement("ul");
        writer.endElement("div");
    }

    /**
     * 自动完成文本框.
     * 
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @exception IOException .
     */
    protected void writeAutoCompleteText(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List[] codeTable) throws IOException {
        
        CodeTableComponent codeTableComponent = (CodeTableComponent)component;
        
        String clientId = codeTableComponent.getClientId(facesContext);

        // The full table is handed to the component through setAutoDataSource before any markup is
        // written.
        codeTableComponent.setAutoDataSource(codeTable);

        //写输入框
        writer.startElement("input", codeTableComponent);
        writer.writeAttribute("type", "text", null);
        
        writer.writeAttribute("id", clientId + "_autoComplete_input", null);
        writer.writeAttribute("name", clientId + "_autoComplete_input", null);
        String value = RendererUtils.getStringValue(facesContext, codeTableComponent);

        // For currency and number types the value is parsed by the component and turned back into
        // a string before it is compared with the ids.
        if (("currency".equals(codeTableComponent.getType()) || "number".equals(codeTableComponent
                .getType()))
                && StringUtils.isNotEmpty(value)) {
            try {
                value = codeTableComponent.getCodeTableParseValue(value).toString();
            } catch (ConverterException e) {
                // a value sent back that is no number (its conversion failed) stays as sent
            }
        }

        if (codeTable == null) {
            value = null;
        }

        value = value == null ? "" : value;

        // A value not among the ids is cleared unless free input is accepted, so without
        // acceptInput a non-empty value is always found below.
        if (codeTable != null && !codeTable[0].contains(value)) {
            if (!codeTableComponent.getAcceptInput()) {
                value = "";
            }
        }

        if (!"".equals(value) && codeTable != null) {
            
            List idList = codeTable[0];
            List descList = codeTable[2];
            int valueFlag = -1;
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i).equals(value)) {
                    valueFlag = i;
                    break;
                }
            }
            // A value missing from the ids can reach here only with acceptInput set, and then it
            // is shown formatted; otherwise the index is valid and the matching description is
            // shown.
            if (valueFlag == -1 && codeTableComponent.getAcceptInput()) {
                writer.writeAttribute("value", codeTableComponent.getCodeTableFormatValue(value), "value");
            } else {
                writer.writeAttribute("value", descList.get(valueFlag), "value");
            }
            
        } else if (component instanceof UnitedTableComponent) {
            UnitedTableComponent unitedTable = (UnitedTableComponent) component;

            // With no value, a UnitedTableComponent with selectLoad and exactly one item shows
            // that item's description, while the hidden input below still carries the empty value.
            if (unitedTable.getSelectLoad() && codeTable != null && codeTable[0].size() == 1) {
                writer.writeAttribute("value", codeTable[2].get(0), "value");
            }
        }


        boolean readonly = codeTableComponent.isReadonly();
        if (readonly) {
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }
        
        boolean disabled = codeTableComponent.isDisabled();
        disabled = disabled ? disabled : codeTableComponent.isReadonly();
        if (disabled) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }
        
        String style = component.getStyle();
        // Currency and number types are right-aligned by prepending text-align to the component
        // style.
        if ("currency".equals(codeTableComponent.getType()) || "number".equals(codeTableComponent.getType())) {
            style = "text-align:right;" + style;
        }
        if (StringUtils.isNotBlank(component.getStyle())) {
            writer.writeAttribute("style", style, null);
        }
        
        String styleClass = codeTableComponent.getStyleClass();
        String textStyleClass = "";
        if (StringUtils.isNotBlank(styleClass)) {
            String[] styleClasses = StringUtils.splitPreserveAllTokens(
                    styleClass, null, 2);
            // Only the first whitespace-separated class token is used; any further tokens are
            // ignored.
            textStyleClass = styleClasses[0];
        }
        writer.writeAttribute("class", "textfield ef-twotext-code " + textStyleClass, null);
        
        renderUnKnowAttributes(facesContext, codeTableComponent);
        
        writer.endElement("input");

        // The hidden input named with the client id carries the resolved id value, while the
        // visible box shows its description.
        writer.startElement("input", codeTableComponent);
        writer.writeAttribute("type", "hidden", null);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        writer.writeAttribute("value", value, null);
        writer.endElement("input");
    }

    /**
     * 判断当前节点是否存在于选中值列表中
     */
    private boolean valueChecked(List valueList, String idValue, boolean allowMultiSelection) {
        // Walks the list in order, trimming each entry and comparing it exactly; single selection
        // stops after the first entry, e.g. list ["B", "A"] with id "A" returns false.
        if (valueList != null) {
            int index = 0;
            for (Object v : valueList) {
                // 如果单选,判断第一个选中值，不等于当前节点，直接返回false.
                if (!allowMultiSelection && index > 0) {
                    return false;
                }
                index++;
                if (v != null) {
                    String vstr = String.valueOf(v);
                    if (vstr != null && vstr.trim().equals(idValue)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
    /**
     * 
     * 写radioGroup.
     * @param facesContext .
     * @param component .
     * @param writer .
     * @param codeTable .
     * @param simple .
     * @exception IOException .
     */
    protected void writeRadioGroup(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List[] codeTable, boolean simple) throws IOException {
        
        List idList = codeTable[0];
        List descList = codeTable[2];
        
        String value = RendererUtils.getStringValue(facesContext, component);
        String clientId = component.getClientId(facesContext);
        
        //判断是否只读.
        boolean readonly = component.isReadonly();
        //判断是否不可用.
        boolean disabled = component.isDisabled();
        // Readonly forces disabled as well, so readonly radios are also disabled.
        disabled = disabled ? disabled : component.isReadonly();

        CodeTableComponent codeTableComponent = (CodeTableComponent) component;
        
        String layout = codeTableComponent.getLayout();
        
        writer.startElement("div", component);
        writer.writeAttribute("id", codeTableComponent.getWrappedClientId(), null);

        writer.startElement("ul", component);
        String containerClientId = clientId + wrapElSuffix;
        writer.writeAttribute("id", containerClientId, null);
        writer.writeAttribute("class", "radioGroupContainer-" + layout, null);
        writer.writeAttribute("style", "float:left;list-style-image:none;"
                + "list-style-position:outside;list-style-type:none;" + "margin:0; padding:0;",
                null);

        //获取每个input元素的name属性.
        String ctrClientId = clientId;
        // Simple mode names the radios with the client id itself, so the checked radio submits the
        // value; otherwise they use the "_radio" name and the value must come from elsewhere;
        // renderSimpleRadioGroup passes true.
        if (!simple) {
            ctrClientId = ctrClientId + "_radio";
        }
        
        int j = idList.size();

        //生成radio元素
        for (int i = 0; i < j; i++) {
            String idValue = idList.get(i).toString();
            String descValue = descList.get(i).toString();
            
            writer.startElement("li", component);
            
            String itemStyle = "";
            String itemSpacing = codeTableComponent.getItemSpacing();
            if ("1".equals(layout)) {
                itemStyle = "float:none;";
                if (StringUtils.isNotBlank(itemSpacing) && i != j - 1) {
                    itemStyle += "margin-bottom:" + itemSpacing + "px;";
                }
            } else if ("2".equals(layout)) {
                itemStyle += "float:left;";
                if (StringUtils.isNotBlank(itemSpacing) && i != j - 1) {
                    itemStyle += "margin-right:" + itemSpacing + "px;";
                }
            }
            
            String itemWidth = codeTableComponent.getItemWidth();
            if (StringUtils.isNotBlank(itemWidth)) {
                itemStyle += "width:" + itemWidth + ";";
            }
            if (StringUtils.isNotBlank(itemStyle)) {
                writer.writeAttribute("style", itemStyle, null);
            }
            
            writer.startElement("input", component);
            writer.writeAttribute("type", "radio", null);
            writer.writeAttribute("id", component.getClientId(facesContext) + "_" + idValue, null);
            writer.writeAttribute("name", ctrClientId, null);

            if (readonly) {
                writer.writeAttribute("readonly", Boolean.TRUE, null);
            }

            if (disabled) {
                writer.writeAttribute("disabled", Boolean.TRUE, null);
            }

            writer.writeAttribute("value", idValue, null);
            
            //判断是否选中.
            if (StringUtils.isNotBlank(value) && value.trim().equalsIgnoreCase(idValue)) {
                writer.writeAttribute("checked", "true", null);
            }
            
            writer.endElement("input");

            boolean toUpperCase = SystemParameterManager.getInstance().isCodeTableCodeToUpperCase();

            if (toUpperCase) {
                descValue = descValue.toUpperCase();
            }
            
            // Encoded because the label text is written raw rather than as an attribute.
            descValue = SecurityHandler.EncodeHtmlAttribute(descValue);
            
            writer.startElement("label", component);
            writer.write(descValue);
            writer.endElement("label");

            writer.endElement("li");
        }

        writer.endElement("ul");
        writer.endElement("div");
    }

    /**
     * 代码表中的单选元素.
     * 
     * @param facesContext   .
     * @param component      .
     * @param writer         .
     * @param codeTable      .
     * @exception IOException IO异常.
     */
    protected void renderRadioGroup(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer, List[] codeTable) throws IOException {
        
        // Simple pages get the list-based radios named with the client id; other pages get a
        // hidden input plus a table of radios named with the "_radio" suffix.
        boolean simple = FacesHelper.getCurrentInstance().isSimplePage(facesContext);
        if (simple) {
            renderSimpleRadioGroup(facesContext, component, writer, codeTable);
        } else {
            renderNormalRadioGroup(facesContext, component, writer, codeTable);
        }
    }

	protected void renderNormalRadioGroup(FacesContext facesContext, EBaoUIInputBase component, ResponseWriter writer, List[] codeTable)
			throws IOException {
		// The hidden input is written first and is the element named with the client id for this
		// style.
		renderHiddenInput (facesContext, component);
        writeFormatedRadioGroup (facesContext, (CodeTableComponent)component, writer, codeTable);	
	}

    protected void writeFormatedRadioGroup (FacesContext facesContext,
			CodeTableComponent component, ResponseWriter writer, List[] codeTable) throws IOException {
    	
    	List<String> idList = codeTable[0];
        List<String> descList = codeTable[2];

        writer.startElement ("table", component);
        writer.writeAttribute("CELLPADDING", "0", null);
        writer.writeAttribute("CELLSPACING", "0", null);
        

        if (StringUtils.isNotBlank(component.getStyleClass())) {
            writer.writeAttribute("class", component.getStyleClass(), null);
        }

        if (StringUtils.isNotBlank(component.getStyle())) {
            writer.writeAttribute("style", component.getStyle(), null);
        }
        
        boolean trOpen = false;
        // Without radiosPerLine all items share one row; radiosPerLine sets how many radios each
        // table row holds.
        int itemsPerLine = idList.size();

        Integer radiosPerLine = component.getRadiosPerLine ();
        
        if (radiosPerLine != null) {
        	itemsPerLine = radiosPerLine.intValue();
        } 
        
        String layout = component.getLayout ();
        StringBuffer style = new StringBuffer (100);
        String itemSpacing = component.getItemSpacing ();
        
        // Layout "1" or one radio per line stacks radios vertically with bottom padding; otherwise
        // they run across the row with right padding.
        if ("1".equals(layout) || itemsPerLine == 1) {
        	itemsPerLine = 1;
        	style.append("padding-bottom:")
        		 .append(itemSpacing).append("px;");
        } else {  
        	style.append("padding-right:")
        	 	 .append(itemSpacing).append("px;");
        }
               
        int j = idList.size();
        
        for (int i = 0; i < j; i++) {
            String idValue = idList.get(i).toString();
            String descValue = descList.get(i).toString();
             
            // A row opens at every multiple of itemsPerLine and closes after the item whose
            // 1-based position is a multiple, e.g. 5 items at 3 per line give rows of 3 and 2.
            if (i % itemsPerLine == 0) {
            	writer.startElement ("tr", component);
            	trOpen = true;
            }
            
            writer.startElement ("td", component);
            
            // The spacing padding goes on every cell except the last item's.
            if (i != j - 1)  {
            	writer.writeAttribute("style", style.toString(), null);
            } 
            writeRadioItem (facesContext, component, writer, idValue, descValue);
               
            writer.endElement ("td");
            if ((i + 1) % itemsPerLine == 0 && trOpen) {
            	writer.endElement ("tr");
            	trOpen = false;
            }
        } 
        // An unfinished last row is padded with empty cells, e.g. 5 items at 3 per line leave 5 %
        // 3 = 2 cells and add 3 - 2 = 1 empty one.
        if (trOpen) {
        	for (int i = 0; i < itemsPerLine - idList.size() % itemsPerLine; i++) {
        		writer.startElement ("td", component);
        		writer.endElement ("td");
        	}
        	trOpen = false;
        	writer.endElement ("tr");
        }
        writer.endElement ("table");
	}
    
	private void writeRadioItem (FacesContext facesContext, CodeTableComponent component, ResponseWriter writer, 
			String idValue, String descValue) throws IOException {
	    
	    // Each radio sits in its own one-row table, with the button and its label in two
	    // middle-aligned cells.
	    writer.startElement ("table", component);
	    writer.writeAttribute("cellpadding", "0", null);
	    writer.writeAttribute("cellspacing", "0", null);
	    
	    writer.startElement ("tr", component);
	    writer.startElement ("td", component);
	    writer.writeAttribute("valign", "middle", null);
	    writeRadioItemRadioBtn (facesContext, component, writer, idValue);
	    writer.endElement ("td");
	    writer.startElement ("td", component);
	    writer.writeAttribute("valign", "middle", null);
	    writeRadioItemLabel (facesContext, component, writer, idValue, descValue);
	    writer.endElement ("td");
	    writer.endElement ("tr");
	    
	    writer.endElement ("table");
	}
	
    private void writeRadioItemRadioBtn(FacesContext facesContext,
			CodeTableComponent component, ResponseWriter writer, String idValue) throws IOException {

    	boolean readonly = component.isReadonly();
        boolean disabled = component.isDisabled();
        disabled = disabled ? disabled : component.isReadonly();
        
        // The component value is read again for each radio, and isCheckedItem decides whether this
        // radio starts checked.
        String value = RendererUtils.getStringValue(facesContext, component);
        String clientId = component.getClientId(facesContext);
        
        writer.startElement("input", component);
        writer.writeAttribute("type", "radio", null);
        writer.writeAttribute("id", component.getClientId(facesContext) + "_" + idValue, null);
        // All radios of one component share the "_radio" name, so the browser lets only one of
        // them be checked at a time.
        writer.writeAttribute("name", clientId + "_radio", null);
        writer.writeAttribute("style", "margin:3px;", null);
        
        if (readonly) {
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }

        if (disabled) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }

        writer.writeAttribute("value", idValue, null);
        
        //判断是否选中
        if (isCheckedItem (value, idValue)) {
            writer.writeAttribute("checked", "true", null);
        }
        
        // Extra attributes are written onto every radio input, not onto the surrounding table.
        renderUnKnowAttributes (facesContext, (EBaoUIInputBase)component); 
        writer.endElement("input");
    }
	
    private void writeRadioItemLabel (FacesContext facesContext,
    		CodeTableComponent component, ResponseWriter writer, String idValue, String descValue) throws IOException {
    	
    	// descType 2: image, 1: text
    	if (ConstantsDefinition.CODE_TABLE_DESC_TYPE_IMG == component.getDescType().intValue()) {
    		writer.startElement ("img", component);
    		writer.writeAttribute ("src", JSFHelper.getRequestContextPath() + descValue, null);
    		writer.endElement ("img");
    	} else if (ConstantsDefinition.CODE_TABLE_DESC_TYPE_TEXT == component.getDescType().intValue()) {
	        boolean toUpperCase = SystemParameterManager.getInstance().isCodeTableCodeToUpperCase();

	        if (toUpperCase) {
	            descValue = descValue.toUpperCase();
	        }
	        
	        descValue = SecurityHandler.EncodeHtmlAttribute(descValue);
	        writer.startElement("label", component);
	        writer.writeAttribute("id", component.getClientId(facesContext) + "_" + idValue + "_"
	                + "label", null);
	        writer.write(descValue);
	        writer.endElement("label");
    	} else {
    		// Any description type other than image or text throws instead of writing the label.
    		throw new RuntimeException ("Unsupport descType : " + component.getDescType ());
    	}
    }

	/**
     * 判断单选按钮是否被选中.
     *
     * @param value    值.
     * @param codeId   代码id.
     *
     * @return 是否被选中.
     */
    private boolean isCheckedItem(String value, String codeId) {
        
        // Blank values never match; otherwise the trimmed value is compared with the id ignoring
        // case.
        if (StringUtils.isNotBlank(value) && value.trim().equalsIgnoreCase(codeId)) {
            return true;
        }
        
        return false;
    }
    
	/**
	 * 简单页面下显示样式为一个radio元素. 
	 * 
	 * @param facesContext     .
	 * @param component        .
	 * @param writer           .
	 * @param codeTable        .
	 * @exception IOException  IO异常.
	 */
    protected void renderSimpleRadioGroup(FacesContext facesContext, EBaoUIInputBase component,
        ResponseWriter writer, List[] codeTable) throws IOException {
            
        writeRadioGroup (facesContext, component, writer, codeTable, true);   
    }

    /**
     * Renders the description of the selected code(s) as read-only text.
     */
    protected void renderOutput(FacesContext facesContext, EBaoUIInputBase component)
            throws IOException {

        ResponseWriter writer = facesContext.getResponseWriter();
        
        String value = RendererUtils.getStringValue(facesContext, component);
        
        String valueOfBlankOption = SystemParameterManager.getInstance().getValueOfBlankOption();

        // A blank value or the configured blank option value renders only a non-breaking space,
        // with no span around it.
        if (StringUtils.isBlank(value) || value.equals(valueOfBlankOption)) {
            writer.write(HTML_SPACE);
            return;
        }

        writer.startElement("span", component);
        
        String wrapId = component.getWrappedClientId();
        writer.writeAttribute("id", wrapId, null);
        
        String styleClass = component.getStyleClass();
        if (StringUtils.isBlank(styleClass)) {
            styleClass = "outputText";
        }
        
        writer.writeAttribute("class", styleClass, null);
        
        StringBuilder styles = new StringBuilder(100);

        String width = component.getWidth ();
        
        if (StringUtils.isNotBlank(width)) {
            styles.append ("width:").append (width).append (";");
        }
        // Width, then text alignment, then the component style are concatenated, so the component
        // style comes last in the style attribute.
        styles.append(getTextAlignmentStyle(component));
        
        String style = component.getStyle();
        
        if (StringUtils.isNotBlank(style)) {
        	styles.append (style);
        }
        
        writer.writeAttribute("style", styles, null);
        
        CodeTableComponent tableComponent = (CodeTableComponent) component;

        boolean allowMultiSelection = tableComponent.isAllowMultiSelection ();
        
        List<String> values = new ArrayList<String>();

        if (allowMultiSelection)  {
            // Multi selection splits the trimmed value on commas, skipping empty tokens, e.g.
            // "A,,B" gives "A" and "B"; single selection keeps the value whole.
            values.addAll(Arrays.asList(StringUtils.split (value.trim(), ","))) ;
            
        }   else {
            values.add (value) ;
        }

        List codeTable[] = tableComponent.getCodeTable();
        
        if (null != codeTable && 0 != codeTable.length) {
            List idList = codeTable[0];
            List descList = codeTable[2];

            int selectedCount = 0;
            for (String v : values) {
                
                for (int i = 0; i < idList.size(); i++) {
                    String idValue = idList.get(i).toString();
    
                    // Ids are matched exactly and case-sensitively here, unlike the
                    // case-insensitive match used when rendering inputs.
                    if (v.equals(idValue)) {
                        selectedCount ++;
                        String codeDesc = descList.get(i).toString();
                        writeOutputText(facesContext, component, codeDesc, false);
                        
                        // Single selection closes the span and returns at the first match, so only
                        // one description is written.
                        if (!allowMultiSelection) {
                            writer.endElement("span");
                            return;
                        } else {
                            writer.append (HTML_SPACE);
                        }
                    }
                }
                CodeTableComponent codeTableComponent = (CodeTableComponent) component;
                
                // With acceptInput the formatted value is written after the id search for every
                // value that did not return early, so free text entered by the user is shown too.
                if (codeTableComponent.getAcceptInput()) {
                    writeOutputText(facesContext, component, codeTableComponent.getCodeTableFormatValue(v).toString(), false);
                }
            }
            writer.endElement("span");
            return;
        }
        
    }

    /**
     * 解码生产事件对象,并把事件对象添加到事件队列中.
     * 
     * @param facesContext  faces上下文对象.
     * @param component     代码表组件.
     */
    public void decode(FacesContext facesContext, UIComponent component) {

        RendererUtils.checkParamValidity(facesContext, component, CodeTableComponent.class);

        Map parameter = facesContext.getExternalContext().getRequestParameterMap();

        String code = component.getClientId(facesContext) + codeElSuffix;

        // When the request carries a parameter named client id plus "_code", its value is queued
        // as a TwoTextActionEvent and the base decode is skipped entirely.
        if (parameter.containsKey(code)) {
            String param = (String) parameter.get(code);
            component.queueEvent(new TwoTextActionEvent(component, param));
        } else {
            super.decode(facesContext, component);
        }
    }
}
