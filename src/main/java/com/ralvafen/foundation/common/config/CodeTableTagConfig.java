/*
 * Resolves a display word for a table name and locale from the codetable properties. Candidates
 * are checked in order global_<lang>, then TABLENAME, then TABLENAME_<lang>, and the last
 * non-empty one wins; for example, "agt_ben" with zh ends on AGT_BEN_zh if that key is set. The
 * properties sit in a static cache that is loaded only when a locale is given. word is an instance
 * field, so a value found by an earlier call can be returned again when none of the keys match.
 */
package com.ralvafen.foundation.common.config;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Locale;
import java.util.Properties;

public class CodeTableTagConfig {

    private static Properties pro = null;

    private String word = "";

    /**
     * With a null locale and nothing cached yet, pro is still null here, so the lookup throws;
     * getProperty catches that and returns "".
     */
    private String getlocaleglobal(Locale cl) throws Exception {
        String keysuffix = "";
        if (cl != null) {
            keysuffix = cl.getLanguage();
            // 缓存
            if (pro == null) pro = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.codetable);
        }
        return pro.getProperty(CodeTableContant.GLOBAL + "_" + keysuffix);
    }

    public String getProperty(String tablename, Locale cl) {

        String str = "";
        try {
            str = getlocaleglobal(cl);

        } catch (Exception e) {
            return "";
        }
        if (str != null && !"".equals(str)) {
            word = str;
        }

        if (pro != null) {
            if (cl == null) {
                return "";
            }
            // 语言
            String keysuffix = cl.getLanguage();
            // Keys are upper-cased table names, so callers may pass any case.
            tablename = tablename.toUpperCase();

            // 获取表名配置的值 如：AGT_BEN
            str = pro.getProperty(tablename);
            if (str != null && !"".equals(str)) {
                word = str;
            }
            // 获得有语言配置的值 如：AGT_BEN_zh
            str = pro.getProperty(tablename + "_" + keysuffix);
            if (str != null && !"".equals(str)) {
                word = str;
            }

        }
        // Trimmed before it is returned; if no key has ever matched on this instance, the result
        // is "".
        return word.trim();
    }

}
