package com.ralvafen.foundation.module.test.tag.meta;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Tag lib repository
 */
public class TagLibRepository {
	/**
	 * Read-through copy of repository entries, plus per-tag entries keyed as "key-tagName".
	 */
	private Map cache = new HashMap();

	private Map repository = new HashMap();

	/**
	 * Process-wide singleton; put and update are synchronized, but reads are not.
	 */
	private static TagLibRepository inst = new TagLibRepository();

	private TagLibRepository() {
	}

	public static TagLibRepository getInstance() {
		return inst;
	}

	/**
	 * Add a tag library to repository if not contains it already.
	 *
	 * @param key
	 * @param tld
	 *            URL of tld file
	 * @throws Exception
	 */
	@Deprecated
	public synchronized void put(String key, String tld) throws Exception {
		// Keeps the first registration; use update to replace it.
		if (repository.containsKey(key)) {
			return;
		}
		update(key, tld);
	}

	/**
	 * Add a tag library to repository by key.
	 *
	 * @param key
	 * @param tld
	 * @throws Exception
	 */
	public synchronized void put(String key, URL tld) throws Exception {
		if (repository.containsKey(key)) {
			return;
		}
		update(key, tld);
	}

	/**
	 * Parse the tld and update repository.
	 *
	 * @param key
	 * @param tld
	 * @throws Exception
	 */
	public synchronized void update(String key, URL tld) throws Exception {
		// Clears the cached entries before parsing; if parsing fails the old repository entry
		// stays but its cache is already gone.
		remove(key);
		try {
			TagLibParser parser = TagLibParser.newInstance();
			TagLib taglib = parser.parse(tld.openStream());
			toRepository(key, taglib);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Parse the tld and update repository.
	 *
	 * @param key
	 * @param tld
	 * @throws Exception
	 */
	public synchronized void update(String key, String tld) throws Exception {
		update(key, new URL(tld));
	}

	/**
	 * Get the tag library by key
	 *
	 * @param key
	 * @return tag library
	 */
	public TagLib getTagLib(String key) {
		// The first lookup copies the repository entry into the cache, so later calls do not reach
		// the repository.
		Object o = fromCache(key);
		if (o != null) {
			return (TagLib) o;
		} else {
			o = fromRepository(key);
			if (o != null) {
				toCache(key, o);
			}
			return (TagLib) o;
		}
	}

	/**
	 * get tag info by key and tag
	 *
	 * @param key
	 *            taglib key
	 * @param tagName
	 *            tag name
	 * @return tag info cloned
	 */
	public TagInfo getNewTagInfo(String key, String tagName) {
		// The cache key keeps the caller's casing, while the search ignores case, so "Foo" and
		// "foo" cache separately.
		String sKey = key + "-" + tagName;
		Object o = fromCache(sKey);
		if (o == null) {
			o = searchTagInfo(key, tagName);
			if (o == null) {
				return null;
			} else {
				toCache(sKey, o);
			}
		}

		// Returns a shallow bean copy so callers can change scalar fields without touching the
		// shared entry; lists and maps stay shared.
		TagInfo n = new TagInfo();
		try {
			BeanUtils.copyProperties(n, o);
		} catch (Exception e) {
			// A copy failure is only printed; the caller then gets a partly filled TagInfo.
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Remove cached entries of a tag library
	 *
	 * @param key
	 */
	public void remove(String key) {
		// Entries are found through getTagLib, which may itself cache the library first; the
		// library is then removed again below.
		TagLib taglib = getTagLib(key);
		if (taglib == null) {
			return;
		}

		List tags = taglib.getTags();
		Iterator itr = tags.iterator();
		while (itr.hasNext()) {
			TagInfo tag = (TagInfo) itr.next();
			clearTagInfoCache(key, tag);
		}

		cache.remove(key);
	}

	private void clearTagInfoCache(String key, TagInfo tagInfo) {
		// same key format as used by getNewTagInfo
		String tKey = key + "-" + tagInfo.getName();
		// Only removes the entry for the exact tag name; keys cached under other casings survive.
		cache.remove(tKey);
	}

	private TagInfo searchTagInfo(String key, String tagName) {
		TagLib lib = getTagLib(key);
		if (lib == null) {
			return null;
		} else {
			List tagInfos = lib.getTags();
			for (int i = 0; i < tagInfos.size(); i++) {
				TagInfo tag = (TagInfo) tagInfos.get(i);
				// Case-insensitive match; the first matching tag in tld order wins.
				if (tagName.equalsIgnoreCase(tag.getName())) {
					return tag;
				}
			}
			return null;
		}
	}

	private void toCache(String key, Object obj) {
		cache.put(key, obj);
	}

	private Object fromCache(String key) {
		return cache.get(key);
	}

	private void toRepository(String key, Object obj) {
		repository.put(key, obj);
	}

	private Object fromRepository(String key) {
		return repository.get(key);
	}

	/**
	 * Empties only the cache; the parsed libraries stay in the repository.
	 */
	public void refresh() {
		cache.clear();
	}

}
