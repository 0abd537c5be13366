/*
 * Builds a configuration Module from XML files: definition files create categories, parameters and
 * their definitions, then value files fill in parameter values converted to each definition's
 * declared type. All definitions are loaded before any values, because value loading looks up
 * parameters that definitions created and throws when one is missing. A parameter defined again in
 * a later definition file is an overload, which may change only name, help and enabled. Most
 * settings can come from an attribute or from a child element, and lists may sit inside a wrapper
 * element. Each validation failure throws a RuntimeException naming the parameter, the file and
 * the node.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.ehcache.Ehcache;

import org.springframework.core.io.Resource;
import org.springframework.util.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParameterUtils {
	/**
	 * XML element and attribute names shared by definition and value files; the same name is tried
	 * as an attribute first and then as a descendant element.
	 */
	public static final String CATEGORY = "CATEGORY";
	public static final String PARAMETER = "PARA";
	public static final String NAME = "NAME";
	public static final String LEVELS = "LEVELS";
	public static final String LEVEL = "LEVEL";
	public static final String VALUETYPE = "VALUETYPE";
	public static final String HELP = "HELP";
	public static final String ENABLED = "ENABLED";
	public static final String MULTIVALUE = "MULTIVALUE";
	public static final String VALUES = "VALUES";
	public static final String VALUE = "VALUE";

	/**
	 * File-name suffixes passed to FileUtils to pick definition and value files out of each
	 * location.
	 */
	public static final String DEF_EXTENSION = "cfgdef.xml";
	public static final String VAL_EXTENSION = "cfgval.xml";

	/**
	 * Splits only VALUE attributes of value files; location strings use their own wider delimiter
	 * set.
	 */
	public static final String ATTRIBUTE_VALUE_DELIMITER = ",";

	/**
	 * One shared parser for every DATE value, expecting year-month-day.
	 */
	private static DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Each location string is split and resolved to resources before parsing, and one
	 * DocumentBuilder is reused for every file. Every definition location is processed before any
	 * value location, since convertParasValue expects parameters and their definitions to exist
	 * already.
	 */
	public static com.ralvafen.foundation.commons.cfg.internal.Module loadPara(String domain, String moduleName,
			String definitionLocation, String valueLocation, Ehcache organLevelParaValueCache) throws Exception {
		com.ralvafen.foundation.commons.cfg.internal.Module module = new com.ralvafen.foundation.commons.cfg.internal.Module(
				moduleName, domain);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities while parsing configuration files
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Splits on commas, semicolons, spaces, tabs and newlines, so "a, b;c" yields three
		// locations.
		String[] definitionLocations = StringUtils.tokenizeToStringArray(definitionLocation, ",; \t\n");
		for (String singleDefinitionLocation : definitionLocations) {
			Resource[] resources = FileUtils.getFileByResource(singleDefinitionLocation, DEF_EXTENSION);
			for (Resource resource : resources) {
				Document doc = builder.parse(resource.getInputStream());
				ParameterDocument pDoc = new ParameterDocument(resource.getFilename(), doc);
				convertParasDefine(pDoc, module, organLevelParaValueCache);
			}
		}
		String[] valueLocations = StringUtils.tokenizeToStringArray(valueLocation, ",; \t\n");
		for (String singleValueLocations : valueLocations) {
			Resource[] resources = FileUtils.getFileByResource(singleValueLocations, VAL_EXTENSION);
			for (Resource resource : resources) {
				Document doc = builder.parse(resource.getInputStream());
				ParameterDocument pDoc = new ParameterDocument(resource.getFilename(), doc);
				convertParasValue(pDoc, module);
			}
		}
		return module;
	}

	/**
	 * Duplicate checks are scoped to this one file: a category may appear in several value files,
	 * but not twice in one.
	 */
	private static void convertParasValue(ParameterDocument pd, com.ralvafen.foundation.commons.cfg.internal.Module module) {
		if (pd == null) {
			return;
		}
		String fileName = pd.getName();
		Document doc = pd.getDoc();
		NodeList nodeList = doc.getElementsByTagName(CATEGORY);
		ArrayList<String> categoryNames = new ArrayList<String>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element el = (Element) nodeList.item(i);
			String categoryName = el.getAttribute(NAME);
			checkDuplicateCategory(categoryName, fileName, categoryNames);
			categoryNames.add(categoryName);

			Category category = module.getCategory(categoryName);
			NodeList paraNodeList = el.getElementsByTagName(PARAMETER);
			// Reset per category, so the same parameter name may appear under different
			// categories.
			ArrayList<String> names = new ArrayList<String>();
			for (int j = 0; j < paraNodeList.getLength(); j++) {
				Element paraNode = (Element) paraNodeList.item(j);
				String name = getName(paraNode);
				checkDuplicateParameter(name, fileName, names);
				names.add(name);

				Parameter para = category.getParameter(name);
				checkIfNoDef(name, fileName, para);
				// Set before conversion so that any error raised while reading the value names
				// this value file.
				para.setCfgValFileName(fileName);

				converParaValue(paraNode, para);

			}
		}
	}

	/**
	 * Throws on a repeated name within the list the caller is collecting; the caller adds the name
	 * only after this check passes.
	 */
	private static void checkDuplicateParameter(String name, String fileName, ArrayList<String> paraNames) {
		if (paraNames.contains(name)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + name + "\n");
			sBuffer.append("	Configuration File : ");
			sBuffer.append(fileName + "\n");
			sBuffer.append("	Parameter already exist in the same file.");
			throw new RuntimeException(sBuffer.toString());
		}
	}

	/**
	 * Throws when a value file names a parameter its category does not hold from the definitions.
	 */
	private static void checkIfNoDef(String name, String fileName, Parameter para) {
		if (para == null) {

			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + name + "\n");
			sBuffer.append("	Configuration File : ");
			sBuffer.append(fileName + "\n");
			sBuffer.append("	Parameter has no mapping definition.");
			throw new RuntimeException(sBuffer.toString());
		}
	}

	/**
	 * NAME is read again from the value element; the value comes from a VALUE attribute, a single
	 * VALUE child, or VALUE children inside a VALUES wrapper.
	 */
	private static void converParaValue(Element el, Parameter para) {
		para.setName(getProperty(NAME, el, para));
		para.setValue(getProperty(VALUE, VALUES, el, para));

	}

	/**
	 * A non-empty attribute wins; otherwise exactly one descendant element is required, because
	 * none or several throw before item(0) is read. Descendants at any depth count, not only
	 * direct children.
	 */
	public static String getProperty(String nodeName,
			Element el, Parameter para) {
		String property = el.getAttribute(nodeName);
		if (property == null || "".equals(property)) {
			NodeList list = el.getElementsByTagName(nodeName);
			if (list == null || list.getLength() == 0) {
				checkEmpty(nodeName, para);
			} else if (list.getLength() > 1) {
				checkMoreThanOne(para.getName(), para.getCfgValFileName(),
						nodeName);
			}
			property = list.item(0).getTextContent();
		}

		return property;
	}

	/**
	 * An attribute is split on commas and each token converted, so VALUE="1,2" on a LONG parameter
	 * yields two Longs. Returns null for no values, the whole list for a multivalue definition,
	 * and otherwise only the first entry.
	 */
	public static Object getProperty(String nodeName, String wrapNodeName,
			Element el, Parameter para) {
		boolean isMultiValue = (para.getParameterDefinition()).isMultiValue();
		ArrayList<Object> values = new ArrayList<Object>();

		if (el.hasAttribute(nodeName)) {
			String value = el.getAttribute(nodeName);
			// Spring trims tokens and drops empty ones, so "1, ,2" gives two tokens.
			String[] strs = StringUtils.tokenizeToStringArray(value, ATTRIBUTE_VALUE_DELIMITER);
			for (String str : strs) {
				values.add(convertValue(para, str));

			}
		} else {
			// A VALUES wrapper takes precedence; without one, a single bare VALUE descendant is
			// accepted and several throw.
			NodeList list = el.getElementsByTagName(wrapNodeName);
			if (list == null || list.getLength() == 0) {
				list = el.getElementsByTagName(nodeName);
				if (list == null || list.getLength() == 0) {
					checkEmpty(nodeName, para);
				} else if (list.getLength() > 1) {
					checkMoreThanOne(para.getName(), para.getCfgValFileName(),
							nodeName);
				} else {
					values.add(convertValue(para, list.item(0).getTextContent()));
				}

			} else if (list.getLength() > 1) {
				checkMoreThanOne(para.getName(), para.getCfgValFileName(),
						wrapNodeName);
			} else {
				searchValueNode((Element) list.item(0), nodeName, para,
						isMultiValue, values);
			}
		}
		if (values.size() == 0) {
			return null;
		} else if (isMultiValue) {
			return values;
		}

		return values.get(0);

	}

	/**
	 * Collects VALUE descendants of the wrapper into values; none throws, and more than one is
	 * allowed only for a multivalue definition.
	 */
	public static void searchValueNode(Element wrap, String nodeName,
			Parameter para, boolean isMultiValue, ArrayList<Object> values) {
		NodeList nl = wrap.getElementsByTagName(nodeName);
		if (nl.getLength() == 0) {
			checkEmpty(nodeName, para);

		} else if (nl.getLength() > 1) {
			if (!isMultiValue) {
				checkMultiValue(para);
			}
			for (int j = 0; j < nl.getLength(); j++) {
				Node valueNode = nl.item(j);

				values.add(convertValue(para, valueNode.getTextContent()));

			}
		} else {
			values.add(convertValue(para, nl.item(0).getTextContent()));

		}
	}

	private static void checkMultiValue(Parameter para) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("Parameter : " + para.getName() + "\n");
		sBuffer.append("	Configuration File : ");
		sBuffer.append(para.getCfgValFileName() + "\n");
		sBuffer
				.append("	Parameter's not multivalued but found more than one value.");
		throw new RuntimeException(sBuffer.toString());

	}

	/**
	 * Empty or null text converts to null, whatever the type. Every other type except STRING and
	 * XML is trimmed first, so " 12 " for LONG becomes 12. Any failure inside the try, including
	 * the unrecognized-type exception built there, is caught and rethrown as a value parse error
	 * with the cause attached.
	 */
	public static Object convertValue(Parameter para, String value) {
		Object o = null;
		if (value == null || "".equals(value)) {
			return null;
		}
		String type = para.getParameterDefinition().getValueType();
		if (!(type.equals(ValueType.STRING) || type.equals(ValueType.XML))) {
			value = trime(value);
		}

		try {
			if (type.equals(ValueType.BIGDECIMAL)) {
				o = new BigDecimal(value);
			} else if (type.equals(ValueType.BOOLEAN)) {
				// Only "true", in any case, gives true; any other text gives false without error.
				o = new Boolean(value);
			} else if (type.equals(ValueType.DATE)) {
				o = format.parse(value);
			} else if (type.equals(ValueType.LONG)) {
				o = new Long(value);
			} else if (type.equals(ValueType.STRING)
					|| type.equals(ValueType.XML)) {
				o = value;
			} else {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("Parameter : " + para.getName() + "\n");
				sBuffer.append("	Configuration File : ");
				sBuffer.append(para.getCfgValFileName() + "\n");
				sBuffer.append("	Unrecognized value type Exception. \n");
				sBuffer.append("	Value Type: " + type);
				sBuffer.append(" Value : " + value);

				throw new RuntimeException(sBuffer.toString());
			}
		} catch (Exception e) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + para.getName() + "\n");
			sBuffer.append("	Configuration File : ");
			sBuffer.append(para.getCfgValFileName() + "\n");
			sBuffer.append(" Value parse Exception. ");
			sBuffer.append("	Value Type: " + type);
			sBuffer.append(" Value : " + value);

			throw new RuntimeException(sBuffer.toString(), e);

		}
		return o;
	}

	/**
	 * Always throws; this overload reports the value file, while the ParameterDefinition overload
	 * below reports the definition file.
	 */
	private static void checkEmpty(String name, Parameter para) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("Parameter : " + para.getName() + "\n");
		sBuffer.append("	Configuration File : ");
		sBuffer.append(para.getCfgValFileName() + "\n");
		sBuffer.append("	Definition node : " + name + " must be setted.");
		throw new RuntimeException(sBuffer.toString());
	}

	private static String trime(String value) {
		return value.trim();
	}

	/**
	 * A category missing from the module is created, and a parameter is created only if no earlier
	 * definition file made it. An existing parameter marks this entry as an overload.
	 */
	private static void convertParasDefine(ParameterDocument pd, com.ralvafen.foundation.commons.cfg.internal.Module module,
			Ehcache organLevelParaValueCache) {
		if (pd == null) {
			return;
		}
		String fileName = pd.getName();
		Document doc = pd.getDoc();
		NodeList nodeList = doc.getElementsByTagName(CATEGORY);
		ArrayList<String> categoryNames = new ArrayList<String>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element el = (Element) nodeList.item(i);
			String categoryName = el.getAttribute(NAME);
			checkDuplicateCategory(categoryName, fileName, categoryNames);
			categoryNames.add(categoryName);

			Category category = module.getCategory(categoryName);
			if (category == null) {
				category = new Category(categoryName);
				module.addCategory(category);

			}
			NodeList paraNodeList = el.getElementsByTagName(PARAMETER);
			ArrayList<String> paraNames = new ArrayList<String>();
			for (int j = 0; j < paraNodeList.getLength(); j++) {
				Element paraNode = (Element) paraNodeList.item(j);
				String name = getName(paraNode);
				checkDuplicateParameter(name, fileName, paraNames);
				paraNames.add(name);
				Parameter para = category.getParameter(name);
				boolean isOverload = true;
				if (para == null) {
					para = new Parameter(name,organLevelParaValueCache);
					isOverload = false;
					category.addParameter(para);
				}

				ParameterDefinition def = para.getParameterDefinition();
				def.setCfgDefFileName(fileName);
				def.setName(name);
				converParaDefine(paraNode, def, isOverload);
				// Recomputed after each definition; an overload cannot change levels, so the
				// weight stays the same.
				def.setLevelWeight(LevelType.toWeight(def.getLevels()));
			}
		}
	}

	private static void checkDuplicateCategory(String categoryName,
			String fileName, ArrayList<String> categoryNames) {
		if (categoryNames.contains(categoryName)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Category : " + categoryName + "\n");
			sBuffer.append("	Configuration File : ");
			sBuffer.append(fileName + "\n");
			sBuffer.append("	Category already exist in the same file.");
			throw new RuntimeException(sBuffer.toString());
		}

	}

	/**
	 * Flags are (may change in overload, required when new). NAME: yes, yes. LEVEL: no, yes.
	 * VALUETYPE: no, yes. HELP: yes, no. ENABLED: yes, no. MULTIVALUE: no, no. A setting given in
	 * an overload when it may not change throws before any field is set.
	 */
	private static void converParaDefine(Element el,
			ParameterDefinition def, boolean isOverload) {
		String name = getProperty(NAME, el, def, isOverload, true, true);
		ArrayList<String> levels = getProperty(LEVEL, LEVELS, el, def,
				isOverload, false, true);
		String valueType = getProperty(VALUETYPE, el, def, isOverload, false,
				true);
		String help = getProperty(HELP, el, def, isOverload, true, false);
		String enabled = getProperty(ENABLED, el, def, isOverload, true, false);
		String multiValue = getProperty(MULTIVALUE, el, def, isOverload, false,
				false);

		// An overload keeps its earlier levels, value type and multivalue; a null help leaves the
		// old text in place.
		if (isOverload) {
			(def).setName(name);
			if (help != null) {
				(def).setHelp(help);
			}
			if (enabled != null && !"".equals(enabled))

			{
				(def).setEnabled(new Boolean(enabled));
			}
		} else {
			(def).setName(name);
			(def).setLevels(levels);
			(def).setValueType(valueType);
			(def).setHelp(help);
			// A new definition defaults to enabled and single-valued when the setting is absent or
			// empty.
			if (enabled != null && !"".equals(enabled))

			{
				(def).setEnabled(new Boolean(enabled));
			} else {
				(def).setEnabled(new Boolean(true));
			}
			if (multiValue != null && !"".equals(multiValue)) {
				(def).setMultiValue(new Boolean(multiValue));
			} else {
				(def).setMultiValue(new Boolean(false));
			}
		}
	}

	/**
	 * Unlike the value side, an attribute is not split, so LEVEL="A,B" yields one entry "A,B". A
	 * wrapper with no matching children yields an empty list without the required check.
	 */
	private static ArrayList<String> getProperty(String nodeName,
			String wrapNodeName, Element el, ParameterDefinition def,
			boolean isOverload, boolean couldOverload, boolean isMust) {
		ArrayList<String> properties = new ArrayList<String>();
		String property = el.getAttribute(nodeName);
		if (property != null && !"".equals(property)) {
			properties.add(property);

		} else {
			NodeList list = el.getElementsByTagName(wrapNodeName);
			if (list == null || list.getLength() == 0) {
				list = el.getElementsByTagName(nodeName);
				if (list == null || list.getLength() == 0) {
					if (!isOverload && isMust) {
						checkEmpty(nodeName, def);
					}
				} else if (list.getLength() > 1) {
					checkMoreThanOne(def.getName(), def.getCfgDefFileName(),
							nodeName);
				} else {
					properties.add(list.item(0).getTextContent());
				}

			} else if (list.getLength() > 1) {
				checkMoreThanOne(def.getName(), def.getCfgDefFileName(),
						wrapNodeName);
			} else {
				NodeList nl = ((Element) list.item(0))
						.getElementsByTagName(nodeName);
				for (int j = 0; j < nl.getLength(); j++) {
					Node valueNode = nl.item(j);
					properties.add(valueNode.getTextContent());
				}
			}
		}

		// Any found entry in an overload of a setting that may not change is rejected.
		if (properties.size() > 0 && isOverload && !couldOverload) {
			checkOverload(nodeName, def);
		}
		return properties;
	}

	/**
	 * Like the value-side getProperty, except that a missing node throws only for a required
	 * setting in a new definition, and returns null otherwise.
	 */
	private static String getProperty(String nodeName, Element el,
			ParameterDefinition def, boolean isOverload, boolean couldOverload,
			boolean isMust) {
		String property = el.getAttribute(nodeName);
		if (property == null || "".equals(property)) {
			NodeList list = el.getElementsByTagName(nodeName);
			if (list == null || list.getLength() == 0) {
				if (!isOverload && isMust) {
					checkEmpty(nodeName, def);
				}
			} else if (list.getLength() > 1) {
				checkMoreThanOne(def.getName(), def.getCfgDefFileName(),
						nodeName);
			} else {
				property = list.item(0).getTextContent();
			}
		}

		// An empty attribute with no element leaves property empty, which does not count as
		// setting it in an overload.
		if (property != null && !"".equals(property) && isOverload
				&& !couldOverload) {
			checkOverload(nodeName, def);
		}

		return property;
	}

	/**
	 * Always throws; callers pass the name and file of whichever side, value or definition, is
	 * being read.
	 */
	private static void checkMoreThanOne(String paraName, String fileName,
			String nodeName) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("Parameter : " + paraName + "\n");
		sBuffer.append("	Configuration File : ");
		sBuffer.append(fileName + "\n");
		sBuffer.append("	More than one node : " + nodeName + " exist.");
		throw new RuntimeException(sBuffer.toString());
	}

	private static void checkEmpty(String nodeName, ParameterDefinition def) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("Parameter : " + def.getName() + "\n");
		sBuffer.append("	Configuration File : ");
		sBuffer.append(def.getCfgDefFileName() + "\n");
		sBuffer.append("	Definition node : " + nodeName
				+ " must be setted in new definition.");
		throw new RuntimeException(sBuffer.toString());

	}

	private static void checkOverload(String nodeName, ParameterDefinition def) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("Parameter : " + def.getName() + "\n");
		sBuffer.append("	Configuration File : ");
		sBuffer.append(def.getCfgDefFileName() + "\n");
		sBuffer.append("	Definition node : " + nodeName
				+ " could not be setted in over load.");
		throw new RuntimeException(sBuffer.toString());
	}

	/**
	 * Prefers a non-empty NAME attribute, otherwise the text of the first NAME descendant; an
	 * element with neither fails with a NullPointerException.
	 */
	private static String getName(Element node) {
		if (node.getAttribute(NAME) != null
				&& !"".equals(node.getAttribute(NAME))) {
			return node.getAttribute(NAME);
		}
		return node.getElementsByTagName(NAME).item(0).getTextContent();
	}

	public static void saveParaValues(String moduleName, Hashtable<String, Parameter> paras) {
	}

	public static void checkParaValues(String moduleName, Hashtable<String, Parameter> paras) {
	}

}
