/*
 * Collects validation rules as key/value pairs and renders them as one space-separated string for
 * the UI.
 */
package com.ralvafen.pub.wincony.designenv.displayitem.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UIDataValidator {

	private Map validators = new HashMap();

	public UIDataValidator() {

	}

	public void addValidator(String key, String value) {
		validators.put(key, value);
	}

	/**
	 * Each pair becomes " key-value" with a leading space. The order follows HashMap iteration and
	 * is not fixed. An empty map yields "".
	 */
	public String toUIValidateString() {
		String validatorString = "";
		Set entrys = validators.entrySet();
		Iterator iterator = entrys.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			validatorString += " " + entry.getKey() + "-" + entry.getValue();
		}
		return validatorString;
	}
}
