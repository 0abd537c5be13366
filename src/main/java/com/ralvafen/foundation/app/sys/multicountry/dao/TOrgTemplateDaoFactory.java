/*
 * Returns the one TOrgTemplateDaoOracleImpl built at class initialization; all callers of
 * getTOrgTemplateDao share it.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.app.sys.multicountry.dao.impl.TOrgTemplateDaoOracleImpl;

public class TOrgTemplateDaoFactory {
        private static TOrgTemplateDao dao = new TOrgTemplateDaoOracleImpl();

        public static TOrgTemplateDao getTOrgTemplateDao() {
                return dao;
        }
}
