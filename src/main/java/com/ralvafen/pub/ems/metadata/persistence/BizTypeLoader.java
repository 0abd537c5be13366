/*
 * Keeps a static, process-wide cache of business types keyed by name, plus a map from numeric id
 * to name so that lookups by id go through the name map. loadBizType fills or refreshes the cache
 * from the database. The lookup methods call checkLoadStatus first, which rejects reads when
 * strict loading is on but no load has succeeded yet. With strict loading off, an unknown name is
 * created on demand as a bare BizType instead of failing. listBizType hands out a list sorted by
 * name, which is cached until an on-demand entry or a clear discards it.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.persistence.dao.BizTypeDAOImpl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: BizTypeLoader
 * </p>
 * 
 */
public class BizTypeLoader {

	/**
	 * When true, lookups require a prior successful load, and unknown names fail instead of being
	 * created.
	 */
	private static boolean needLoadBizType = false;

	private static boolean hasLoadBizType = false;

	private static Map<String, BizType> loadedBizTypes = new HashMap<String, BizType>(50);

	private static Map<Long, String> idNamePairs = new HashMap<Long, String>(50);

	private static List<BizType> sortedBizTypes;

	public static synchronized void setNeedLoadBizType(boolean needLoad) {
		needLoadBizType = needLoad;
	}

	/**
	 * Existing entries are updated in place rather than replaced, so BizType objects already
	 * handed out see the reloaded values. Any failure, including one from the query, is wrapped in
	 * MetadataException and leaves hasLoadBizType unchanged.
	 */
	public static synchronized void loadBizType(Connection conn) throws MetadataException {
		try {
			Collection<BizType> bizTypes = new BizTypeDAOImpl().queryAllBizTypes(conn);
			for (BizType bizType : bizTypes) {
				BizType entry = loadedBizTypes.get(bizType.getName());
				if (entry == null) {
					entry = bizType;
					loadedBizTypes.put(entry.getName(), entry);
				}
				else {
					entry.setBizTypeId(bizType.getBizTypeId());
					entry.setLabel(bizType.getLabel());
					entry.setDescription(bizType.getLabel());
					entry.setPrecisicion(bizType.getPrecisicion());
					entry.setScale(bizType.getScale());
					entry.setBasicDatatype(bizType.getBasicDatatype());
				}
				idNamePairs.put(entry.getBizTypeId(), entry.getName());
			}
			hasLoadBizType = true;
		}
		catch (Exception ex) {
			throw new MetadataException("Can't load biztype", ex);
		}
	}

	public static List<BizType> listBizType() throws MetadataException {
		if (sortedBizTypes == null)
			sortedBizTypes = sortList(loadedBizTypes.values());
		return sortedBizTypes;
	}

	/**
	 * Insertion sort by name: each item goes before the first element whose name is greater than
	 * or equal to it. For example, adding "b" to ["a","c"] stops at index 1 and gives
	 * ["a","b","c"].
	 */
	private static List<BizType> sortList(java.util.Collection<BizType> collection) {
		List<BizType> sortedList = new ArrayList<BizType>(collection.size());
		for (BizType bizType : collection) {
			int i = 0;
			for (i = 0; i < sortedList.size(); i++) {
				BizType existing = sortedList.get(i);
				if (bizType.getName().compareTo(existing.getName()) <= 0)
					break;
			}
			sortedList.add(i, bizType);
		}
		return sortedList;
	}

	public static synchronized BizType getLoadedBizType(String typeName)
			throws BiztypeNotFoundException {
		checkLoadStatus();
		BizType biztype = loadedBizTypes.get(typeName);
		if (needLoadBizType && biztype == null) {
			throw new BiztypeNotFoundException("The Biztype [" + typeName + "] is not exist");
		}
		if (biztype == null) {
			biztype = new BizType(typeName);
			loadedBizTypes.put(biztype.getName(), biztype);
			sortedBizTypes = null;
		}
		return biztype;
	}

	public static boolean hasBizType(String typeName) throws BiztypeNotFoundException {
		checkLoadStatus();
		BizType biztype = loadedBizTypes.get(typeName);
		return biztype != null;
	}

	public static synchronized BizType getLoadedBizType(Long bizTypeId) {
		checkLoadStatus();
		return loadedBizTypes.get(idNamePairs.get(bizTypeId));
	}

	private static void checkLoadStatus() throws BiztypeNotFoundException {
		if (needLoadBizType && !hasLoadBizType)
			throw new BiztypeNotFoundException("Please load biztype from database first.");
	}

	/**
	 * The maps are cleared only after a load, so on-demand entries created while nothing was
	 * loaded survive.
	 */
	public static synchronized void clearLoadedBizTypes() {
		if (hasLoadBizType) {
			loadedBizTypes.clear();
			idNamePairs.clear();
		}
		sortedBizTypes = null;
		hasLoadBizType = false;
	}

	public static boolean hasLoadBizType() {
		return hasLoadBizType;
	}

}
