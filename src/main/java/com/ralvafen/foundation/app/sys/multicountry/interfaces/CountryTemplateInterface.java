/*
 * Declares a per-template copier that CountryTemplateUtil instantiates reflectively and calls.
 */
package com.ralvafen.foundation.app.sys.multicountry.interfaces;

public interface CountryTemplateInterface {
	void copyCountryAll(long srcCountryId,String tgtOrgCode) throws Exception;
}
