/*
 * Read-only access to the typed parameter values of a loaded Module by category and name, at three
 * levels: the module default, an organization, or a user within an organization and HTTP session.
 * Each public getter passes a type tag such as "LONG" or "DATE" to a private getProperty overload
 * for single values or a getProperties overload for lists. That overload looks up the Parameter,
 * runs its multi-value, type and level checks, and then falls back from the most specific level to
 * the default. The array getters copy the resulting list into a typed array.
 */
package com.ralvafen.foundation.commons.cfg;

import com.ralvafen.foundation.commons.cfg.internal.Module;
import com.ralvafen.foundation.commons.cfg.internal.Parameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpSession;

public class Parameters {
	/**
	 * The Module given at construction; every lookup starts from module.getCategory(category).
	 */
	Module module;

	public Parameters(Module module) {
		this.module = module;
	}

	/**
	 * Default-level read of a single value. It rejects an unknown name, runs the Parameter's
	 * single-value check, its type check and its no-argument level check, and then returns the
	 * value that needs no organization or user.
	 */
	private Object getProperty(String category, String name, String type) {
		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(false);
		para.checkType(type);
		para.checkLevel();
		return para.getValue();
	}

	/**
	 * Organization-level read. The level check is made for "ORG", and the value stored for organId
	 * is preferred over the default.
	 */
	private Object getProperty(String category, String name, Long organId,
			String valueType) {
		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(false);
		para.checkType(valueType);
		para.checkLevel("ORG");
		Object value = para.getValue(organId);
		// Falls back when the organization has no value. For example, if organ 5 has no entry, the
		// default value is returned, and that may itself be null.
		if (value == null) {
			value = para.getValue();
		}

		return value;
	}

	/**
	 * User-level read, checked for "USER". The user lookup receives organId, userId and the
	 * session together.
	 */
	private Object getProperty(String category, String name, Long organId,
			Long userId, HttpSession hSession, String valueType) {

		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(false);
		para.checkType(valueType);
		para.checkLevel("USER");
		Object value = para.getValue(organId, userId, hSession);
		// Falls back one step at a time from user to organization to default. For organ 5 and user
		// 7, a null user value leads to the value for organ 5, and a null there leads to the
		// default.
		if (value == null) {
			value = para.getValue(organId);
			if (value == null) {
				value = para.getValue();
			}
		}
		return value;
	}

	/**
	 * Each typed getter passes the tag that matches its cast. The overloads that add organId, or
	 * organId with userId and session, select the organization and user levels.
	 */
	public Long getLong(String category, String name) {
		return (Long) getProperty(category, name, "LONG");
	}

	public Long getLong(String category, String name, Long organId) {
		return (Long) getProperty(category, name, organId, "LONG");
	}

	public Long getLong(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		return (Long) getProperty(category, name, organId, userId, hSession,
				"LONG");
	}

	public BigDecimal getBigDecimal(String category, String name) {
		return (BigDecimal) getProperty(category, name, "BIGDECIMAL");
	}

	public BigDecimal getBigDecimal(String category, String name, Long organId) {
		return (BigDecimal) getProperty(category, name, organId, "BIGDECIMAL");
	}

	public BigDecimal getBigDecimal(String category, String name,
			Long organId, Long userId, HttpSession hSession) {
		return (BigDecimal) getProperty(category, name, organId, userId,
				hSession, "BIGDECIMAL");
	}

	public String getString(String category, String name) {
		return (String) getProperty(category, name, "STRING");
	}

	public String getString(String category, String name, Long organId) {
		return (String) getProperty(category, name, organId, "STRING");
	}

	public String getString(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		return (String) getProperty(category, name, organId, userId, hSession,
				"STRING");
	}

	public Boolean getBoolean(String category, String name) {
		return (Boolean) getProperty(category, name, "BOOLEAN");
	}

	public Boolean getBoolean(String category, String name, Long organId) {
		return (Boolean) getProperty(category, name, organId, "BOOLEAN");
	}

	public Boolean getBoolean(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		return (Boolean) getProperty(category, name, organId, userId, hSession,
				"BOOLEAN");
	}

	public Date getDate(String category, String name) {
		return (Date) getProperty(category, name, "DATE");
	}

	public Date getDate(String category, String name, Long organId) {
		return (Date) getProperty(category, name, organId, "DATE");
	}

	public Date getDate(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		return (Date) getProperty(category, name, organId, userId, hSession,
				"DATE");
	}

	public String getXml(String category, String name) {
		return (String) getProperty(category, name, "XML");
	}

	public String getXml(String category, String name, Long organId) {
		return (String) getProperty(category, name, organId, "XML");
	}

	public String getXml(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		return (String) getProperty(category, name, organId, userId, hSession,
				"XML");
	}

	/**
	 * Default-level read of a multi-valued parameter. The checks require multiple values, and the
	 * stored value is cast to ArrayList.
	 */
	private ArrayList getProperties(String category, String name, String type) {
		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(true);
		para.checkType(type);
		para.checkLevel();
		return (ArrayList) para.getValue();
	}

	/**
	 * Organization-level list read. Here an empty list counts as missing, the same as null.
	 */
	private ArrayList getProperties(String category, String name, Long organId,
			String type) {
		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(true);
		para.checkType(type);
		para.checkLevel("ORG");
		ArrayList values = (ArrayList) para.getValue(organId);
		if (values == null || values.size() == 0) {
			values = (ArrayList) para.getValue();
		}
		// If neither the organization list nor the default list has any element, this throws a
		// NullPointerException naming the parameter, organ id and category instead of returning
		// nothing.
		if (values == null || values.size() == 0) {
			throw new NullPointerException("No parameters found! Para name : "
					+ name + ", Organ id : " + organId + ", Category name : "
					+ category);
		}
		return values;
	}

	/**
	 * User-level list read, checked for "USER".
	 */
	private ArrayList getProperties(String category, String name, Long organId,
			Long userId, HttpSession hSession, String type) {

		Parameter para = module.getCategory(category).getParameter(name);
		checkNullParameter(category, name, para);
		para.checkMultiValue(true);
		para.checkType(type);
		para.checkLevel("USER");
		ArrayList values = (ArrayList) para.getValue(organId, userId, hSession);
		// Falls back from user to organization to default, treating null and empty lists alike. No
		// exception is thrown here, so the default is returned as it is, even if it is null or
		// empty.
		if (values == null || values.size() == 0) {
			values = (ArrayList) para.getValue(organId);
			if (values == null || values.size() == 0) {
				values = (ArrayList) para.getValue();
			}
		}
		return values;
	}

	/**
	 * Guard used by every accessor. A name absent from the category raises a RuntimeException
	 * whose message names the parameter but not the category.
	 */
	private void checkNullParameter(String category, String name, Parameter para) {
		if (para == null) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Parameter : " + name + "\n");
			sBuffer.append("\tThere is no such parameter in definition file.");
			throw new RuntimeException(sBuffer.toString());
		}
	}

	/**
	 * The raw ArrayList from getProperties is assigned to a typed list, which is why the unchecked
	 * warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	public Long[] getLongArray(String category, String name) {
		ArrayList<Long> list = getProperties(category, name, "LONG");
		// toArray fills this array exactly because it is sized to the list; for example, a
		// three-element list yields a Long[3].
		Long[] it = new Long[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public Long[] getLongArray(String category, String name, Long organId) {
		ArrayList<Long> list = getProperties(category, name, organId, "LONG");
		Long[] it = new Long[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public Long[] getLongArray(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		ArrayList<Long> list = getProperties(category, name, organId, userId,
				hSession, "LONG");
		Long[] it = new Long[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public BigDecimal[] getBigDecimalArray(String category, String name) {
		ArrayList<BigDecimal> list = getProperties(category, name, "BIGDECIMAL");
		BigDecimal[] it = new BigDecimal[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public BigDecimal[] getBigDecimalArray(String category, String name,
			Long organId) {
		ArrayList<BigDecimal> list = getProperties(category, name, organId,
				"BIGDECIMAL");
		BigDecimal[] it = new BigDecimal[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public BigDecimal[] getBigDecimalArray(String category, String name,
			Long organId, Long userId, HttpSession hSession) {
		ArrayList<BigDecimal> list = getProperties(category, name, organId,
				userId, hSession, "BIGDECIMAL");
		BigDecimal[] it = new BigDecimal[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getStringArray(String category, String name) {
		ArrayList<String> list = getProperties(category, name, "STRING");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getStringArray(String category, String name, Long organId) {
		ArrayList<String> list = getProperties(category, name, organId,
				"STRING");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getStringArray(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		ArrayList<String> list = getProperties(category, name, organId, userId,
				hSession, "STRING");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public Date[] getDateArray(String category, String name) {
		ArrayList<Date> list = getProperties(category, name, "DATE");
		Date[] it = new Date[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public Date[] getDateArray(String category, String name, Long organId) {
		ArrayList<Date> list = getProperties(category, name, organId, "DATE");
		Date[] it = new Date[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public Date[] getDateArray(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		ArrayList<Date> list = getProperties(category, name, organId, userId,
				hSession, "DATE");
		Date[] it = new Date[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getXmlArray(String category, String name) {
		ArrayList<String> list = getProperties(category, name, "XML");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getXmlArray(String category, String name, Long organId) {
		ArrayList<String> list = getProperties(category, name, organId, "XML");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}

	@SuppressWarnings("unchecked")
	public String[] getXmlArray(String category, String name, Long organId,
			Long userId, HttpSession hSession) {
		ArrayList<String> list = getProperties(category, name, organId, userId,
				hSession, "XML");
		String[] it = new String[list.size()];
		return list.toArray(it);
	}
}
