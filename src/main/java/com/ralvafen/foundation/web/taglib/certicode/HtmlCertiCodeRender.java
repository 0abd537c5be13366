/*
 * Renders a certificate code held as one string like SF95-13DC: a type id and a suffix joined by a
 * dash. The constructor loads the T_CERTICODE_TYPE code table once per renderer instance.
 * renderOutput looks the type id up in that table and prints its name plus the suffix. renderInput
 * splits the value and passes the parts to the private writeSelectElement, which builds a type
 * drop-down from the same table, and to writeTextElement, which writes the suffix input. The
 * select posts under clientId + ".select" and the input under clientId, which lets the select's
 * onchange script find the input.
 */
package com.ralvafen.foundation.web.taglib.certicode;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * Provide html component TAG to display certiCode, such as it can display
 * SF95-13DC
 */
public class HtmlCertiCodeRender extends EBaoUIInputRenderBase {

    public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.CertiCodeRender";

    private static final Logger logger = Logger
            .getLogger(HtmlCertiCodeRender.class);

    private final static String CONTROL = "control";

    private final static String CONTROL_TYPE = "certiCode";

    private static final String TABLE_NAME = "T_CERTICODE_TYPE";

    private static final String TABLE_COLUMN_ID = "CERTICODE_TYPE_ID";

    private static final String SPLIT_STRING = "-";

    /**
     * Loaded in the constructor and stays null if loading throws; later lookups then fail inside
     * their own try blocks and are only logged.
     */
    private Table table = null;

    public HtmlCertiCodeRender() {
        try {
            // Failures are caught and logged, so a table problem never stops the renderer from
            // being constructed.
            this.table = CodeTable.checkReload(TABLE_NAME, "");
        } catch (Exception e) {
            logger.error("Get tableT_CERTICODE_TYPE  from server", e);
        }
    }

    /**
     * the initial value is SF95-13DC,we will find the name by ID 'SF95'
     * and concatenate it with the suffix.
     * 
     */
    protected void renderOutput(FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {

        ResponseWriter writer = facesContext.getResponseWriter();
        String value = RendererUtils.getStringValue(facesContext, component);

        String outputValue = "";

        // A blank value writes nothing, but the writer is still flushed below.
        if (StringUtils.isNotBlank(value)) {

            try {

                // A dash is not special in a regex outside brackets, so it splits literally:
                // SF95-13DC gives [SF95, 13DC], and A-B-C gives three parts of which only the
                // first two are used.
                String[] CertiCode = value.split(SPLIT_STRING);

                // escape quotes so the id cannot alter the where clause
                String whereClause = TABLE_COLUMN_ID + "='" + CertiCode[0].replace("'", "''")
                        + "'";
                // Only exactly one matching row is accepted; zero or several rows leave
                // outputValue empty, so only the dash and suffix appear, for example -13DC.
                String[][] T_CERTICODE_TYPE = table.getData(whereClause);
                if (null != T_CERTICODE_TYPE && 1 == T_CERTICODE_TYPE.length) {
                    // Column 2 of a row holds the display name, the same column writeSelectElement
                    // uses for option labels.
                    outputValue = T_CERTICODE_TYPE[0][2];

                }
                // to concatenate name with the suffix.
                outputValue = outputValue + SPLIT_STRING + CertiCode[1];
            } catch (Exception e) {

                logger.error(
                        "Use Id to Get Vale fail in writeOutput CertiCode", e);

            }

            // This map is built but not used; the display text is written directly below.
            Map<String, Object> root = new HashMap<String, Object>();
            root.put("flag", "writeOutput");
            root.put("value", outputValue);
            // writeText escapes the text; null means it is not tied to a component property.
            writer.writeText(outputValue, null);

        }
        writer.flush();
    }

    protected void writeSelectElement(FacesContext facesContext,
            EBaoUIInputBase component, ResponseWriter writer)
            throws IOException {

    }

    /**
     * Renders the type select and the code text input.
     * 
     */
    protected void renderInput(FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {

        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = component.getClientId(facesContext); // Component ID
        String value = RendererUtils.getStringValue(facesContext, component); // Current
                                                                                // value

        String certicodeType = "";
        String certicodeValue = "";

        if (StringUtils.isNotBlank(value)) {

            // Splitting at the first dash keeps later dashes in the suffix, so A-B-C gives type A
            // and value B-C, unlike the split in renderOutput.
            int offset = value.indexOf(SPLIT_STRING);

            // The offset must be above zero, so a leading dash as in -13DC leaves the type empty
            // and keeps the whole string, dash included, as the value.
            if (offset > 0) {

                certicodeType = value.substring(0, offset);
                certicodeValue = value.substring(offset + 1);

            } else {

                certicodeValue = value;
                if (logger.isDebugEnabled()) {
                    logger.debug("The certiCode is " + value);
                }

            }

        }

        writer.write("<SPAN style='float:left'>");
        // This resolves to the five-argument private overload, which takes the extracted type.
        writeSelectElement(facesContext, component, writer, clientId,
                certicodeType); // Display T_CERTICODE_TYPE Looksup table
        writer.write("</SPAN>");
        // add space between selectElement and text
        writer.write("<SPAN style='float:left'>&nbsp;</SPAN>");
        writeTextElement(facesContext, component, writer, clientId,
                certicodeValue); // Display Value
    }

    /**
     * Output a Select element, by Browser.
     */
    private void writeSelectElement(FacesContext facesContext,
            EBaoUIInputBase component, ResponseWriter writer, String clientId,
            String certicodeType) throws IOException {
        try {
            String selectedValue = ""; // The option which will be showed
            // With no type in the value, the selection posted earlier under clientId + ".select"
            // is reused; on a first render it can be null, and then no table option is marked
            // selected.
            if (StringUtils.isBlank(certicodeType)) {

                Map<String, String> requestMap = facesContext
                        .getExternalContext().getRequestParameterMap();
                selectedValue = requestMap.get(clientId + ".select");

            } else {
                selectedValue = certicodeType;
            }

            writer.startElement("select", component);
            writer.writeAttribute(CONTROL, CONTROL_TYPE, null);
            writer.writeAttribute("class", "textfield text_2_1", null);

            boolean readonly = component.isReadonly();
            if (readonly) {
                writer.writeAttribute("disabled", Boolean.TRUE, null);
                writer.writeAttribute("readonly", Boolean.TRUE, null);
            }

            // The id and name extend clientId, while the text input uses clientId itself; the
            // onchange script below relies on that pairing to find the input.
            writer.writeAttribute("id", clientId + ".select", null);
            writer.writeAttribute("name", clientId + ".select", null);

            boolean showBlankOption = SystemParameterManager.getInstance()
                    .isCodeTableShowBlankOption();

            if (showBlankOption) {
                // The script clears the input's read-only flag once a real type is chosen and sets
                // it again when the blank option is chosen.
                writer.writeAttribute(
                        "onchange",
                        new StringBuilder()
                                .append(
                                        "javascript:var option=document.getElementById('")
                                .append(clientId).append("'); ").append(
                                        "if (this.value!='') { option.removeAttribute('readOnly');}").append(
                                        "else { option.setAttribute('readOnly','true',0);}return ;").toString(),
                        null);

                // startElement "option"
                writer.startElement("option", component);

                writer.writeAttribute("value", "", null);
                // The blank option is marked selected first; a matching table option written later
                // is also marked selected, and in a single select the browser keeps the last one.
                writer.writeAttribute("selected", Boolean.TRUE, null);

                String textOfBlankOption = null;

                boolean codeTableShowBlankOptionAsBlank = SystemParameterManager.getInstance().isCodeTableShowBlankOptionAsBlank();
                
                // When blank options are shown as blank, textOfBlankOption stays null and the
                // option gets no text.
                if (!codeTableShowBlankOptionAsBlank) {
			        textOfBlankOption = SystemParameterManager.getInstance().getTextOfBlankOption();
                }

                if (textOfBlankOption != null) {
                    writer.write(textOfBlankOption);
                }

                // endElement "option"
                writer.endElement("option");
            }

            // retrieve all certiCode types from the code table
            try {
                // Column 1 of each row is the option value and column 2 its label; selectedValue
                // must match the value exactly, including case.
                String[][] T_CERTICODE_TYPE = table.getAllData();
                for (int i = 0; i < T_CERTICODE_TYPE.length; i++) {
                    String value = T_CERTICODE_TYPE[i][1];
                    String text = T_CERTICODE_TYPE[i][2];

                    writer.startElement("option", component);

                    writer.writeAttribute("value", value, null);
                    if (selectedValue != null && selectedValue.equals(value)) {
                        writer.writeAttribute("selected", Boolean.TRUE, null);
                    }
                    // write emits the label as raw markup, unlike writeText.
                    writer.write(text);
                    writer.endElement("option");
                }


            } catch (Exception e) {
                // A failure here is logged, and the select is still closed with whatever options
                // were already written.
                logger.error("write option fail", e);

            }
            writer.endElement("select");
        } catch (Exception e) {
            logger.error("write Select Element", e);
        }

    }

    /**
     * Output a Text element
     */
    private void writeTextElement(FacesContext facesContext,
            EBaoUIInputBase component, ResponseWriter writer, String clientId,
            String certicodeValue) throws IOException {
        writer.startElement("input", component);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        writer.writeAttribute(CONTROL, CONTROL_TYPE, null);
        writer.writeAttribute("class", "textfield text_2_2", null);

        // Tabs
        Integer tabIndex = component.getTabindex();
        if (tabIndex != null) {
            writer.writeAttribute("tabindex", String.valueOf(tabIndex), null);
        }

        // split value
        String value = RendererUtils.getStringValue(facesContext, component); // Current

        if (StringUtils.isNotBlank(value)) {
            int offset = value.indexOf(SPLIT_STRING);

            if (offset > 0) {
                // split by string SPLIT_STRING
                String certicode = value.substring(offset + 1);
                writer.writeAttribute("value", certicode, null);
            } else {
                writer.writeAttribute("value", value, null);
                if (logger.isDebugEnabled()) {
                    logger.debug("the value is " + value
                            + " ,It's can not split to arry by '"
                            + SPLIT_STRING + "'");
                }

            }

        }

        boolean readonly = component.isReadonly();
        if (readonly) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }

        boolean required = component.isRequired();
        // The attribute is written in both cases, as the string true or false.
        if (required) {
            writer.writeAttribute("required", "true", null);
        } else {
            writer.writeAttribute("required", "false", null);
        }

        boolean showBlankOption = SystemParameterManager.getInstance()
                .isCodeTableShowBlankOption();
        // With blank options enabled and no value yet, the input starts read-only until the
        // select's onchange script releases it.
        if (showBlankOption && component.getValue() == null) {
            writer.writeAttribute("readonly", Boolean.TRUE, null);
        }

        writer.endElement("input");
    }


}
