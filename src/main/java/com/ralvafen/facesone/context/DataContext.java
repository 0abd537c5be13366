package com.ralvafen.facesone.context;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Facade class for data context operation on viewRoot, Put the data (key-value)
 * to the map value.
 * 
 */
public class DataContext {

	/**
	 * Session key holding the array of view-scope keys that applyDataToNextView hands on to the
	 * next view.
	 */
	public static final String FACESONE_CONTINUANCE_KEY = "facesone_continuance_key";

	/**
	 * Each handed-on value is stored in the session under this prefix, an underscore and its key,
	 * e.g. "facesone_continuance_prefix_order".
	 */
	public static final String FACESONE_CONTINUANCE_PREFIX = "facesone_continuance_prefix";

	/**
	 * save data key-value to viewroot.viewscope map.
	 * 
	 * @param key
	 * @param data
	 */
	public static void put(String key, Object data) {
		// Blank keys are ignored silently; the cast fails with ClassCastException if the current
		// view root is not a FacesOneUIViewRoot.
		if (StringUtils.isNotBlank(key)) {
			FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
			if (viewRoot != null) {
				viewRoot.getViewScope().put(key, data);
			}
		}
	}

	/**
	 * get data object from viewroot.viewscope map, keys.
	 * 
	 * @param key
	 * @return the stored data, or null if none
	 */
	public static Object get(String key) {
		if (StringUtils.isNotBlank(key)) {
			FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
			if (viewRoot != null) {
				return viewRoot.getViewScope().get(key);
			}
		}
		return null;
	}

	/**
	 * real function of "discard view scope".
	 */
	public static void clear() {
		FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
		if (viewRoot != null) {
			viewRoot.getViewScope().clear();
		}
	}

	/**
	 * save view scope data to session as key->"keyList",
	 * "(keyList[0]:value)",...
	 * 
	 * @param keyList
	 */
	public static void applyDataToNextView(String[] keyList) {
		// A null or empty array writes nothing, so any key list left by an earlier call stays in
		// the session.
		if (keyList != null && keyList.length > 0) {
			FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
			if (viewRoot != null) {
				JSFHelper.getSessionMap().put(FACESONE_CONTINUANCE_KEY, keyList);
				for (int i = 0; i < keyList.length; i++) {
					String key = keyList[i];
					Object data = viewRoot.getViewScope().get(key);

					// Keys missing from view scope are stored as null and are skipped later by
					// copyDataToView.
					JSFHelper.getSessionMap().put(FACESONE_CONTINUANCE_PREFIX + "_" + key, data);
				}
			}
		}
	}

	/**
	 * assume that viewRoot is a new ViewRoot. copy data in session to this
	 * viewRoot.viewScope.
	 * 
	 * @param viewRoot
	 */
	public static void copyDataToView(FacesOneUIViewRoot viewRoot) {
		// The key list itself is never removed, so every later call copies again any value still
		// in the session under that list.
		String[] keyList = (String[]) JSFHelper.getSessionMap().get(FACESONE_CONTINUANCE_KEY);

		if (keyList != null && keyList.length > 0) {
			for (int i = 0; i < keyList.length; i++) {
				String key = keyList[i];
				String fullKey = FACESONE_CONTINUANCE_PREFIX + "_" + key;

				Object data = JSFHelper.getSessionMap().get(fullKey);
				// Null values are not copied, so a null handed on does not overwrite an existing
				// view-scope entry.
				if (data != null) {
					viewRoot.getViewScope().put(key, data);
					// Each value is removed once copied, so it reaches only the first view that
					// reads it.
					Object obj = JSFHelper.getSessionMap().remove(fullKey);
					obj = null;
				}
			}
		}
	}

}
