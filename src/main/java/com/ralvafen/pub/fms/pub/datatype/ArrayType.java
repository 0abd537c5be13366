/*
 * Base for the data types whose text form is a braced, comma-separated list. toArrayString only
 * splits such text into trimmed element strings; each subclass converts the elements to its own
 * values.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Array type.
 */
public class ArrayType extends DataType {

	private static final long serialVersionUID = 9074995341339989300L;

	/**
     * Default Constructor.
     */
    public ArrayType() {
        super(17, "Object[]", "java.lang.Object[]");
    }

    protected ArrayType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    protected List<String> toArrayString(String val) {
        if (val == null) return null;

        String val1 = val.trim();

        // Leading and trailing spaces are allowed, but the trimmed text must start with "{" and
        // end with "}". "{}" passes and gives an empty list.
        if (val1.length() < 2 || !(val1.startsWith("{") && val1.endsWith("}"))) {
            throw new DataTypeFormatException("'" + val + "' is not array string.");
        }

        val1 = val1.substring(1, val1.length() - 1);

        // Commas always split, with no quoting or nesting. StringTokenizer drops empty tokens, so
        // "{1,,2}" gives ["1","2"]. "{ }" gives one empty element, because its blank token is
        // trimmed after tokenizing.
        StringTokenizer st = new StringTokenizer(val1, ",");
        List<String> list = new ArrayList<String>();

        while (st.hasMoreTokens()) {
            list.add(st.nextToken().trim());
        }

        return list;
    }
}
