/*
 * Holds one configuration parameter: its definition, a value at application level, and the domain,
 * module and category names that select the category for its database lookups. Organ-level values
 * are fetched through DBUtils and kept in a shared Ehcache, while user-level values are kept as
 * HttpSession attributes. Both paths turn the stored string into an object through
 * parseValueString. The check methods compare the definition with the way a caller asks for the
 * value, and they throw a RuntimeException naming the parameter and its configuration file when
 * the two disagree.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.w3c.dom.Document;

public class Parameter {
	
	public static final String SESSION_PREFIX = "Parameter";
	
	private String name;
	// parameter definition
	private ParameterDefinition definition;
	// parameter of app level value
	private Object applicationLevelParaValue;
	/**
	 * Name of the configuration file the parameter came from; the check methods use it only in
	 * their error messages.
	 */
	private String cfgValFileName;
	// parameter of organ level value
	private Ehcache organLevelParaValueCache = null;

	private String categoryName;
	private String moduleName;
	private String domainName;
	
	
	/**
	 * The caller supplies the cache, so several Parameter instances can share it. The definition
	 * starts empty and is filled in through getParameterDefinition.
	 */
	public Parameter(String name, Ehcache organLevelParaValueCache) {
		this.name=name;
		this.organLevelParaValueCache = organLevelParaValueCache;
		definition = new ParameterDefinition();
	}
	
	public Object getValue() {
		return applicationLevelParaValue;
	}
	
	public Object getValue(Long organId) {
		// The key includes the domain, module and category, so parameters with the same name and
		// organ in different places get separate cache entries. A null lookup result is cached as
		// well, so a missing value is not queried again until the entry leaves the cache.
		String valueName = SESSION_PREFIX + "_" + domainName + "_" + moduleName + "_"
				+ categoryName + "_" + name + "_" + organId + "_"
				+ this.getClass().hashCode();
		Element cacheElement=organLevelParaValueCache.get(valueName);
		if (cacheElement == null) {
			cacheElement=new Element(valueName, searchDatabaseByOrgan(organId));
			organLevelParaValueCache.put(cacheElement);
		}
		return cacheElement.getObjectValue();
	}
	
	/**
	 * The session key holds only the name and the user id, not the domain, module or category, so
	 * two parameters with the same name share one session entry per user. A null attribute counts
	 * as missing, so a user with no stored value causes a database query on every call. organId is
	 * not used.
	 */
	public Object getValue(Long organId, Long userId, HttpSession hSession) {
		String valueName = SESSION_PREFIX + "_" + name + "_" + userId + "_"
				+ this.getClass().hashCode();
		if (hSession.getAttribute(valueName) == null) {
			hSession.setAttribute(valueName, searchDatabaseByUser(userId));
		}
		return hSession.getAttribute(valueName);
	}
	
	private Object searchDatabaseByUser(Long userId) {
		String s=DBUtils.searchDatabaseByUser(name, userId, this.domainName, this.moduleName,this.categoryName);
		return parseValueString(s);
	}
	
	private Object searchDatabaseByOrgan(Long organId) {
		String s=DBUtils.searchDatabaseByOrgan(definition.getName(),organId,this.domainName, this.moduleName,this.categoryName);
		return parseValueString(s);		
	}
	
	/**
	 * A null or empty string becomes null. For multi-valued parameters the string is parsed as XML
	 * and the VALUE nodes under the root element are collected into a list. Otherwise the single
	 * string is converted according to the definition.
	 */
	private Object parseValueString(String s) {
		Object value = null;
		if (s == null || s.equals("")) {
			value = null;
		} else {
			System.out.println("value string : " + s);
			if (definition.isMultiValue()) {
				// The XML is encoded as UTF-8, independent of the JVM default charset.
				ByteArrayInputStream is = new ByteArrayInputStream(s.getBytes(Charset.forName("UTF-8")));
				Document doc = null;
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// block DOCTYPE declarations and external entities
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					factory.setExpandEntityReferences(false);
					DocumentBuilder builder = factory.newDocumentBuilder();
					doc = builder.parse(is);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				ArrayList<Object> values = new ArrayList<Object>();
				ParameterUtils.searchValueNode(doc.getDocumentElement(),
						"VALUE", this, true, values);
				value = values;
			}else{
				value = ParameterUtils.convertValue(this,s);
			}
		}
		return value;
	}
	
	public ParameterDefinition getParameterDefinition() {
		return definition;
	}
	
	/**
	 * multiValue is what the caller asked for, and the method throws when it differs from the
	 * definition.
	 */
	public void checkMultiValue(boolean multiValue) {
		if (definition.isMultiValue() != multiValue) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + definition.getName() + "\n");
			sBuffer.append("\tConfiguration File : ");
			sBuffer.append(cfgValFileName + "\n");
			if (multiValue) {
				sBuffer.append("\tParameter should be multivalued.");
			} else {
				sBuffer.append("\tParameter should be singlevalued.");
			}
			throw new RuntimeException(sBuffer.toString());
		}
	}
	
	/**
	 * Guards the application-level getter: a parameter that lists an organ or user level must be
	 * read with an organ or user id.
	 */
	public void checkLevel() {
		ArrayList<String> levels = definition.getLevels();
		if (levels.contains(LevelType.ORGAN) || levels.contains(LevelType.USER)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + definition.getName() + "\n");
			sBuffer.append("\tConfiguration File : ");
			sBuffer.append(cfgValFileName + "\n");
			sBuffer.append("\tGet parameter with level organ or user.");
			throw new RuntimeException(sBuffer.toString());
		}
	}
	
	/**
	 * Throws unless the definition lists the given level, which rejects a getter used for a level
	 * the parameter does not support.
	 */
	public void checkLevel(String level) {
		if (!definition.getLevels().contains(level)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + definition.getName() + "\n");
			sBuffer.append("\tConfiguration File : ");
			sBuffer.append(cfgValFileName + "\n");
			sBuffer.append("\tGet Parameter with wrong API.");
			throw new RuntimeException(sBuffer.toString());
		}
	}
	
	/**
	 * The message reports the definition's value type, so the caller can switch to the matching
	 * getter.
	 */
	public void checkType(String type) {
		if (!definition.getValueType().equals(type)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + definition.getName() + "\n");
			sBuffer.append("\tConfiguration File : ");
			sBuffer.append(cfgValFileName + "\n");
			sBuffer.append("\tRight Value Type : "
					+ definition.getValueType());
			throw new RuntimeException(sBuffer.toString());
		}
	}
	
	public void setCfgValFileName(String fileName) {
		this.cfgValFileName = fileName;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets only the application-level value returned by getValue(); cached organ values and
	 * session user values are unaffected.
	 */
	public void setValue(Object obj) {
		this.applicationLevelParaValue = obj;
	}

	/**
	 * @return Returns the cfgValFileName.
	 */
	public String getCfgValFileName() {
		return cfgValFileName;
	}

	/**
	 * @return Returns the categoryName.
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName
	 *            The categoryName to set.
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return Returns the moduleName.
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @param moduleName
	 *            The moduleName to set.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
}
