package com.ralvafen.foundation.web.taglib.base;

import java.util.HashMap;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;

/**
 * <p>
 * Title: <b>hot key utility</b>
 * </p>
 * <p>
 * usage : the script returned by getGloableHKObjScript creates the global hot
 * key object. Each call of getCompHKScript adds a component hot key binding; a
 * duplicate hot key definition on the same page throws an exception.
 * </p>
 */
public class HotKeyHelper {
	/**
	 * Per-thread registry keyed by page id, then by "special+key", mapping to the component client
	 * id; it must be reset per request or stale bindings will raise duplicate errors.
	 */
	private static ThreadLocal<Map<String, Map<String, String>>> hotKeys = new ThreadLocal<Map<String, Map<String, String>>>();

	/**
	 * Use this key to define shift +alphabet hot key
	 */
	public final static String SHIFT_KEY = "shift";
	public final static String CTRL_KEY = "ctrl";
	public final static String ALT_KEY = "alt";

	/**
	 * reset thread local ,pls. set this before each request begin or end
	 */
	public static void resetThreadLocal() {
		// Drops the whole registry for this thread, including every page.
		hotKeys.set(null);
	}

	/**
	 * validate the hot key definition, if the key definition belong to the same
	 * page ,throws exception
	 * 
	 * @param key
	 *            hot key
	 * @param specialKey:
	 *            must be shift ctrl alt one of them
	 * @param compClientId:
	 *            the binding component id
	 */
	private static void addHotKey(String key, String specialKey,
			String compClientId) {
		String pageId = FacesContext.getCurrentInstance().getViewRoot()
				.getClientId(FacesContext.getCurrentInstance());
		Map<String, Map<String, String>> keys = hotKeys.get();
		if (keys == null) {
			Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
			hotKeys.set(map);
			keys = map;
		}
		// The first binding on a page creates that page's map; any later identical "special+key"
		// pair throws.
		if (!keys.containsKey(pageId)) {
			Map<String, String> pageKeyMap = new HashMap<String, String>();
			String hotKey = specialKey + "+" + key;
			pageKeyMap.put(hotKey, compClientId);
			keys.put(pageId, pageKeyMap);

		} else {

			Map<String, String> pageKeys = keys.get(pageId);
			String hotKey = specialKey + "+" + key;
			if (pageKeys.containsKey(hotKey)) {
				String exsitingComp = pageKeys.get(hotKey);
				throw new FacesException("Duplicate hotkey definition[ 1."
						+ compClientId + ",2." + exsitingComp + ":" + hotKey
						+ " ].");
			} else {
				pageKeys.put(hotKey, compClientId);
			}
		}

	}

	/**
	 * bind component hot key
	 * 
	 * @param key
	 *            hot key
	 * @param specialKey:
	 *            must be shift ctrl alt one of them
	 * @param compClientId:
	 *            the binding component id
	 * @return the script adding the binding to the global hot key object
	 */
	public static String getCompHKScript(String key, String specialKey,
			String compClientId) {
		// Registered before building the script, so a duplicate throws and no script is produced.
		addHotKey(key, specialKey, compClientId);
		StringBuffer hotKeyConf = new StringBuffer("{");
		// The key is lowercased only in the script; the duplicate check used the original case, so
		// "A" and "a" are not treated as the same.
		key = key.toLowerCase();
		hotKeyConf.append(specialKey + ":true,");
		hotKeyConf.append("key:'" + key + "' ,");
		hotKeyConf.append("fn:function(){ Ext.getDom('" + compClientId
				+ "').click();}}");
		return "doHK.addBinding(" + hotKeyConf.toString() + ");";
	}

	/**
	 * The method for JavaScript hotkey registration
	 * 
	 * @return the script creating the global hot key object
	 */
	public static String getGloableHKObjScript() {
		// Must be rendered before any addBinding script, since those refer to doHK; stopEvent
		// suppresses the browser's default action for bound keys.
		return "var doHK =new Ext.KeyMap(Ext.getDoc());doHK.stopEvent=true;";
	}
}
