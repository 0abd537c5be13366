/*
 * Turns a business field type ID into a NullData marker that carries the Java class name mapped to
 * that type's basic data type, and turns maps holding such markers into plain maps with nulls.
 * getNullDataByFieldTypeID loads DtBizFieldType through the thread's current Hibernate session,
 * reads its basic data type and resolves the class name through DtBasicDataClassMapping.
 * getNullMapFromNullDataMap only inspects values, so the two methods can be used independently;
 * the class holds no state beyond its logger.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.dictionary.DtBasicDataClassMapping;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * <p>--获取字段Null值对象：<code>{@link #getNullDataByFieldTypeID(Long)}</code>
 * <br>根据传入的ID查询<code>DtBizFieldType</code>
 * <br>根据查询的实体获取字段类型中定义的基本数据类型
 * <br>根据基本数据类型获取到该类型的映射类名
 * <br>最后封装到一个叫做<code>NullData</code>的对象中
 * </p>
 * <p>--<code>{@link #getNullMapFromNullDataMap(Map)}</code>：
 * 将Map中的<code>NullData</code>值替换为null，其他值保持不变
 * </p>
 * @see DtBizFieldType
 * @see DtBasicDataClassMapping
 * @see HibernateSessionManager3
 */
public class DataConvertUtils {
	private static Log logger = Log.getLogger(DataConvertUtils.class);

	/**
	 * The session is taken before the ID is checked, so a Hibernate session must be available to
	 * the calling thread even when the call fails on a null ID. Because a missing mapping throws
	 * RTException, a returned NullData always has a non-null class name.
	 */
	public static NullData getNullDataByFieldTypeID(Long fieldTypeID) {
		Session session = HibernateSessionManager3.currentSession();
		DtBizFieldType bizFieldType = null;
		if (fieldTypeID == null) {
			throw new IllegalArgumentException("fieldTypeID can not be null.");
		}
		if (logger.isDebugEnabled()) {
			logger
					.debug(" fieldTypeID [" + fieldTypeID.longValue()
							+ "]");
		}
		try {
			// Hibernate's load may hand back an uninitialised proxy, so a missing row can surface
			// at getDataType below rather than as the HibernateException caught here.
			bizFieldType = (DtBizFieldType) session.load(
					DtBizFieldType.class, fieldTypeID);
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new WcDataAccessException(e);
		}

		Long basicDataType = bizFieldType.getDataType();
		NullData data = new NullData();

		if (logger.isDebugEnabled()) {
			logger.debug(" bizFieldType's basic data type is " + basicDataType);
		}

		// The mapping is looked up once to reject unmapped types and again to fill the marker.
		if (DtBasicDataClassMapping.getMappingClassName(basicDataType) == null) {
			throw new RTException("basicDataType[" + basicDataType
					+ "] have no real class mapping.");
		}

		data
				.setRealClassName(DtBasicDataClassMapping
						.getMappingClassName(basicDataType));
		return data;
	}

	/**
	 * Returns null for null input; otherwise a new HashMap with the same keys, where each NullData
	 * value becomes null and all other values, null included, are copied as they are. Keys are
	 * cast to String, so a non-String key throws ClassCastException. Example: {a=NullData, b="x"}
	 * gives {a=null, b="x"}.
	 */
	public static Map getNullMapFromNullDataMap(Map nullDataMap) {
		Map nullMap = null;
		if (nullDataMap != null) {
			nullMap = new HashMap();
			Set keySet = nullDataMap.keySet();
			if (keySet != null) {
				Iterator iterator = keySet.iterator();
				while (iterator.hasNext()) {
					String keyName = (String) iterator.next();
					Object valueObj = null;
					if (!(nullDataMap.get(keyName) instanceof NullData)) {
						valueObj = nullDataMap.get(keyName);
					}

					nullMap.put(keyName, valueObj);
				}
			}
		}
		return nullMap;
	}

}
