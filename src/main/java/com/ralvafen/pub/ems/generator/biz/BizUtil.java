/*
 * Two scans over a BizModel's methods, one for any filter method and one for any non-filter
 * method; both return false when the model has no methods.
 */
package com.ralvafen.pub.ems.generator.biz;

import com.ralvafen.pub.ems.generator.bo.BOUtil;

public class BizUtil extends BOUtil {
	
	public boolean hasFilterMethod(BizModel model) {
		for (MethodModel method : model.getMethods()) {
			if (method.isFilterMethod())
				return true;
		}
		return false;
	}

	public boolean hasBizMethod(BizModel model) {
		for (MethodModel method : model.getMethods()) {
			if (!method.isFilterMethod())
				return true;
		}
		return false;
	}
}
