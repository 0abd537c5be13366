/*
 * Supplies a list of data built from the current request; implementations may throw any exception.
 */
package com.ralvafen.foundation.module.tag;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface OrganDTreeTagData {

	public List organData(HttpServletRequest req) throws Exception;

}
