/*
 * Stores one wizard page's named values in a map and converts them when read. add puts values and
 * returns this for chaining. The getters return the raw object, its toString text, a Date parsed
 * with ICU's SimpleDateFormat under a caller-given pattern, or an Integer with a default for a
 * missing key. PageStep is Serializable, as is WizardContext, which holds a list of them.
 */
package com.ralvafen.foundation.module.scheduleplan.web;

import com.ibm.icu.text.SimpleDateFormat;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PageStep implements Serializable {


    private static final long serialVersionUID = 1L;

    public String getName() {
        return this.name;
    }

    Map<String, Object> params = new HashMap<String, Object>();
    private String name = null;

    public PageStep(String name) {
        this.name = name;
    }

    /**
     * Adding a name that is already present replaces its value.
     */
    public PageStep add(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Object getValue(String name) {
        return params.get(name);
    }


    public String getStringValue(String name) {
        Object obj = getValue(name);
        if (obj instanceof String) {
            return (String) obj;
        } else {
            return obj == null ? null : obj.toString();
        }
    }



    public Date getDateValue(String name, String pattern) {

        Object obj = getValue(name);
        if (obj instanceof Date) {
            return (Date) obj;
        } else if (obj == null) {
            return null;
        } else {
            // Text that does not match the pattern ends in IllegalArgumentException naming the
            // key.
            try {
                return new SimpleDateFormat(pattern).parse(obj.toString());
            } catch (ParseException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("can't get date via  " + name);
            }
        }
    }

    public Integer getIntValue(String name, int defaultValue) {
        Object obj = getValue(name);
        if (obj instanceof Integer) {
            return (Integer) obj;
        } else if (obj == null) {
            return defaultValue;
        } else {
            // Other types go through toString. A Long 5 gives 5, while "abc" throws
            // NumberFormatException.
            return Integer.valueOf(obj.toString());
        }

    }
}
