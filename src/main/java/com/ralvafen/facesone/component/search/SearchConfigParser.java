/*
 * Reads a search configuration XML document into a SearchConfigData. The root's topic attribute
 * becomes the id, the first global-search child sets the global-search options, and the children
 * of the first input and output elements become UIField lists. parse opens a file and hands the
 * stream to parserConfigurationFile, which fills the global settings first and then builds inputs
 * and outputs through autoGenInput and autoGenOutput. Input fields get codes from generateId and
 * io "in"; output fields get io "out" plus table sort and action settings. One shared instance is
 * reached through getInstance, and the parser keeps no per-parse state.
 */
package com.ralvafen.facesone.component.search;

import com.ralvafen.facesone.gen.UIField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SearchConfigParser {
	
	private static final Logger logger = Logger.getLogger(SearchConfigParser.class.getName());
	
	/**
	 * Created eagerly with the class; the private constructor leaves getInstance as the only way
	 * to obtain it.
	 */
	private static SearchConfigParser parser = new SearchConfigParser();
	
	private static final String INPUT_TAG = "input";
	private static final String GLOBAL_SEARCH_TAG = "global-search";
	private static final String CONFIG_ID_ATTRIBUTE = "topic";

	private static final String OUTPUT_TAG = "output";
	
	private static final String FIELD_TAG = "field";
	
	private static final String COMBINE_FIELD_TAG = "combination-field";
	
	private static final String TYPE_ATTRIBUTE = "type";
	
	private static final String LABEL_ATTRIBUTE = "label";
	
	private static final String TABLE_NAME_ATTRIBUTE = "tableName";
	
	private static final String WHERECLAUSE_ATTRIBUTE = "whereClause";
	
	private static final String ACTION_ATTIBUTE = "action";
	
	private static final String ACTIONLISTENER_ATTIBUTE = "actionListener";
	
	private static final String AJAXENABLED_ATTIBUTE = "ajaxEnabled";
	
	private static final String WIDTH_ATTRIBUTE="width";
	
	private static final String VALUE_ATTRIBUTE="value";
	
	private static final String SORTBY_ATTTRIBUTE="sortBy";
	
	private static final String ORDERBY_ATTRIBUTE="orderBy";
	
	private static final String EMPTY_TIP_ATTTRIBUTE="emptyTip";
	private static final String HELP_TIP_ATTTRIBUTE="helpTip";
	
	private SearchConfigParser() {
		
	}
	
	public static SearchConfigParser getInstance() {
		return parser;
	}
	
	/**
	 * Resolves the name on the classpath of this class's loader. The stream is null when no such
	 * resource exists, and the caller must close it.
	 */
	protected InputStream loadConfigurationFile(String configFile) {
		return this.getClass().getClassLoader().getResourceAsStream(configFile);
	}
	
	protected SearchConfigData parserConfigurationFile(InputStream cfgFile) throws DocumentException {
		SearchConfigData cfgData = new SearchConfigData();
		SAXReader saxReader = new SAXReader();
		// External general and parameter entities are switched off before reading. If the reader
		// rejects either feature, only a warning is logged and parsing goes on.
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.warn("cannot disable external entities", e);
		}
		Document document = saxReader.read(cfgFile);
		Element root = document.getRootElement();
		// selectSingleNode returns the first matching child of the root, so any input, output or
		// global-search element after the first is ignored.
		Element input = (Element)root.selectSingleNode(INPUT_TAG);
		Element output = (Element)root.selectSingleNode(OUTPUT_TAG);
		Element globalSearch = (Element)root.selectSingleNode(GLOBAL_SEARCH_TAG);
		//为全局搜索配置默认值
		autoFullInGlobalSearch(cfgData, globalSearch);
		//开始解析
		List<Element> inputFields = input.elements();
		List<Element> outputFields = output.elements();
		List<UIField> genInputs = autoGenInput(inputFields);
		List<UIField> genOutputs = autoGenOutput(outputFields);
		cfgData.setId(root.attributeValue(CONFIG_ID_ATTRIBUTE));
		cfgData.setInputs(genInputs);
		cfgData.setOutputs(genOutputs);
		return cfgData;
	}
	
	/**
	 * Without a global-search element, only the enabled flag is cleared and the other settings
	 * stay null. With one, search is enabled, an empty or missing width falls back to "500px", and
	 * the label, empty tip and help tip are copied as found.
	 */
	private void autoFullInGlobalSearch(SearchConfigData cfgData, Element globalSearch) {
		String globalSearchLabel = null;
		String globalSearchEmptyText = null;
		String globalSearchHelpText = null;
		String globalSearchWidth = "500px";
		if(globalSearch!=null) {
			globalSearchWidth = StringUtils.isNotEmpty(globalSearch.attributeValue(WIDTH_ATTRIBUTE))?globalSearch.attributeValue(WIDTH_ATTRIBUTE):"500px";
			globalSearchLabel = globalSearch.attributeValue(LABEL_ATTRIBUTE);
			globalSearchEmptyText = globalSearch.attributeValue(EMPTY_TIP_ATTTRIBUTE);
			globalSearchHelpText = globalSearch.attributeValue(HELP_TIP_ATTTRIBUTE);
			cfgData.setGlobalSearchEnabled(true);
			cfgData.setGlobalSearchLabel(globalSearchLabel);
			cfgData.setGlobalSearchEmptyText(globalSearchEmptyText);
			cfgData.setGlobalSearchWidth(globalSearchWidth);
			cfgData.setGlobalSearchHelpText(globalSearchHelpText);
		} else {
			cfgData.setGlobalSearchEnabled(false);
		}
	}
	
	/**
	 * A field child becomes one simple field. A combination-field child becomes a SearchUIField
	 * typed "COMBINATION-FIELD" that carries its label and one parsed child per nested element.
	 * Children with other names are skipped.
	 */
	private List<UIField> autoGenInput(List<Element> inputFields) {
		List<UIField> fields = new ArrayList<UIField>();
		for(Element fieldEle : inputFields) {
			if(fieldEle.getName().equals(FIELD_TAG)) {
				fields.add(parseSimpleInputField(fieldEle));
			} else if(fieldEle.getName().equals(COMBINE_FIELD_TAG)) {
				SearchUIField dummyField = new SearchUIField();
				dummyField.setFieldType(COMBINE_FIELD_TAG.toUpperCase());
				dummyField.setFieldLabel(fieldEle.attributeValue(LABEL_ATTRIBUTE));
				List<Element> childrenEles = fieldEle.elements();
				for (Element child : childrenEles) {
					dummyField.addChild(parseSimpleInputField(child));
				}
				fields.add(dummyField);
			}
		}
		
		return fields;		
	}
	
	private UIField parseSimpleInputField(Element fieldEle) {
		// Guards the nested elements of a combination field, which must all be field elements; any
		// other name throws.
		if(!fieldEle.getName().equals(FIELD_TAG)) {
			throw new RuntimeException("Error happened!the element name is "+fieldEle.getName());
		}
		//基础属性
		String type = fieldEle.attributeValue(TYPE_ATTRIBUTE);
		String label = fieldEle.attributeValue(LABEL_ATTRIBUTE);
		String value = fieldEle.attributeValue(VALUE_ATTRIBUTE);
		String width = fieldEle.attributeValue(WIDTH_ATTRIBUTE);
		String tableName = fieldEle.attributeValue(TABLE_NAME_ATTRIBUTE);
		String whereClause = fieldEle.attributeValue(WHERECLAUSE_ATTRIBUTE);
		String orderBy = fieldEle.attributeValue(ORDERBY_ATTRIBUTE);
		UIField field = new UIField();
		field.setFieldCode(generateId(fieldEle));
		// The type is upper-cased, so "select" becomes "SELECT", and a blank or missing type
		// defaults to "TEXT".
		if(StringUtils.isNotBlank(type)) {
			field.setFieldType(type.toUpperCase());
		} else {
			field.setFieldType("TEXT");
		}
		field.setFieldLabel(label);
		field.setValueBinding(value);
		field.setInputWidth(width);
		field.setCodeTableTableName(tableName);
		field.setCodeTableWhereClause(whereClause);
		field.setCodeTableOrderBy(orderBy);
		field.setIo("in");
		return field;
	}
	
	/**
	 * Takes the text after the last dot of the value attribute and prefixes "s_", so
	 * "bean.policyNo" yields "s_policyNo" and a value without a dot is used whole. The value
	 * attribute is required.
	 */
	protected String generateId(Element fieldEle) {
		String value = fieldEle.attributeValue(VALUE_ATTRIBUTE);
		//字段身份规则，统一加s_前缀
		return "s_"+value.substring(value.lastIndexOf(".")+1);
	}
	
	/**
	 * Every child of the output element becomes a field, whatever its name. Unlike inputs, these
	 * get no field code and read sortBy, action, actionListener and ajaxEnabled instead of
	 * orderBy.
	 */
	private List<UIField> autoGenOutput(List<Element> outputFields) {
		List<UIField> fields = new ArrayList<UIField>();
		for(Element fieldEle : outputFields) {
			String type = fieldEle.attributeValue(TYPE_ATTRIBUTE);
			String label = fieldEle.attributeValue(LABEL_ATTRIBUTE);
			String value = fieldEle.attributeValue(VALUE_ATTRIBUTE);
			String width = fieldEle.attributeValue(WIDTH_ATTRIBUTE);
			String sortBy = fieldEle.attributeValue(SORTBY_ATTTRIBUTE);
			String tableName = fieldEle.attributeValue(TABLE_NAME_ATTRIBUTE);
			String whereClause = fieldEle.attributeValue(WHERECLAUSE_ATTRIBUTE);
			String action = fieldEle.attributeValue(ACTION_ATTIBUTE);
			String actionListener = fieldEle.attributeValue(ACTIONLISTENER_ATTIBUTE);
			String ajaxEnabled = fieldEle.attributeValue(AJAXENABLED_ATTIBUTE);
			UIField field = new UIField();
			if(StringUtils.isNotBlank(type)) {
				field.setFieldType(type.toUpperCase());
			} else {
				field.setFieldType("TEXT");
			}
			field.setFieldLabel(label);
			field.setValueBinding(value);
			field.setInputWidth(width);
			field.setSortBy(sortBy);
			field.setCodeTableTableName(tableName);
			field.setCodeTableWhereClause(whereClause);
			field.setTableAction(action);
			field.setTableActionListener(actionListener);
			// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" give false, as
			// does a blank or missing attribute.
			Boolean flag = false;
			if(StringUtils.isNotBlank(ajaxEnabled)) {
				flag = Boolean.valueOf(ajaxEnabled);
				field.setTableAjaxEnabled(flag);
			} else {
				field.setTableAjaxEnabled(flag);
			}
			field.setIo("out");
			fields.add(field);
		}
		return fields;
	}
	
	public SearchConfigData parse(File configFile){
		// A missing file is logged and yields null, and a malformed document is logged and
		// rethrown wrapped in a RuntimeException. Once the stream is opened it is closed in every
		// case, and a failing close is only logged.
		InputStream in;
		try {
			in = new FileInputStream(configFile);
		} catch (FileNotFoundException e) {
			logger.warn(configFile.getAbsolutePath()+" is not exsit.");
			return null;
		}
		try {
			if(logger.isInfoEnabled()){
				logger.info("start parsing "+configFile.getAbsolutePath());
			}
			return parserConfigurationFile(in);
		} catch (DocumentException e) {
			logger.error("error happened during parsing "+configFile.getAbsolutePath(), e);
			throw new RuntimeException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				logger.warn("cannot close " + configFile.getAbsolutePath(), e);
			}
		}
		
	}
}
