package com.ralvafen.pub.ccp.datatype.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.datatype.model.DataTypeType;
import com.ralvafen.pub.ccp.datatype.service.internal.TypeInitializer;
import com.ralvafen.pub.ccp.service.datatype.IDataType;
import com.ralvafen.pub.ccp.service.datatype.IDataTypeService;
import com.ralvafen.pub.ccp.service.datatype.IJavaDataType;
import com.ralvafen.pub.ccp.service.datatype.ISqlDataType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This is used to define all of the available data type in Ccp.
 * 
 * When user is going to define attribute in BO or Entity,CCP will provides the
 * available data types for user to choose.
 */
public class DataTypeService implements IDataTypeService {
	// the list of available data type that match java data type
	public static List<IJavaDataType> javaTypes;

	// the list of available data type that match PLSQL data type
	public static List<ISqlDataType> plsqlTypes;

	/**
	 * Declared before the static block, so the logger is ready when loading fails there.
	 */
	private static Log log = Log.getLogger(DataTypeService.class);

	// true once the data types have been loaded successfully
	private static boolean loaded;

	static {
		// Runs when the class loads. If loading throws, the error is logged and the lists stay
		// null until a later getter or find call loads them again.
		load();
	}

	private static synchronized void load() {
		if (loaded)
			return;
		try {
			Map<String, List> map = TypeInitializer.initialize();
			javaTypes = map.get(DataTypeType.JAVA.toString());
			plsqlTypes = map.get(DataTypeType.PLSQL.toString());
			loaded = true;
		} catch (Exception e) {
			log.debug("Error while load data type", e);
		}
	}

	public List<IJavaDataType> getJavaDataTypes() {
		load();
		return javaTypes;
	}

	public IJavaDataType findJavaDataTypeByName(String name) {
		load();
		return findDataType(name, javaTypes);
	}

	public ISqlDataType findSqlDataTypeByName(String name) {
		load();
		return findDataType(name, plsqlTypes);
	}

	/**
	 * Matching is exact and case-sensitive. Returns the first match, or null when none matches; a
	 * null name never matches, and an entry with a null name makes this throw.
	 */
	public <T extends IDataType> T findDataType(String name, Collection<T> cols) {
		for (T id : cols) {
			if (id.getName().equals(name))
				return id;
		}
		return null;
	}

	public List<ISqlDataType> getSqlDataTypes() {
		load();
		return plsqlTypes;
	}
}
