package com.ralvafen.foundation.app.sys.multicountry.dao;

/**
 * Bean for one row of t_country_template_define: the same tree entry as a TOrgConfigDefine, plus
 * the class that implements the template page.
 */
public class TCountryTemplateDefine extends TOrgConfigDefine {
    /**
     * implementClass
     */
    public static String IMPLEMENTCLASS = "implementClass";
    /**
     * Class name instantiated by CountryTemplateUtil; a null or empty value means the define has
     * nothing to copy.
     */
    private String implementClass;

    public String getImplementClass() {
      return implementClass;
    }

    public void setImplementClass(String implementClass) {
      this.implementClass = implementClass;
    }
}
