/*
 * Hands out a single TCountryTemplateDaoOracleImpl created when the class initializes, so every
 * caller shares that one instance.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.app.sys.multicountry.dao.impl.TCountryTemplateDaoOracleImpl;

public class TCountryTemplateDaoFactory {
        private static TCountryTemplateDao dao = new TCountryTemplateDaoOracleImpl();

        public static TCountryTemplateDao getTCountryTemplateDao() {
                return dao;
        }
}
