/*
 * Data type for java.util.Collection values. string2Collection builds a list by parsing each
 * string with the data type at the same index. object2String renders any collection as "[a, b]".
 * For each element it looks up a data type by the element's runtime class and uses that type's
 * formatting when one is found.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collection data type.
 */
public class CollectionDataType extends DataType {

	private static final long serialVersionUID = -4855375917996289340L;

	/**
     * Default Constructor.
     */
    public CollectionDataType() {
        super(14, "Collection", "java.util.Collection");
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return Collection.class;
    }

    /**
     * Convert a string array into a collection.
     *
     * @param val value array.
     * @param dt data type array.
     * @return the collection.
     */
    public Collection<Object> string2Collection(String[] val, DataType[] dt){
        // A null value array or a null type array gives null, not an empty collection.
        if (val == null || dt == null) return null;
        // The two arrays are paired by index, so their lengths must match.
        if (val.length != dt.length)
            throw new DataTypeFormatException("The value array length is not equal with datatype array length.");

        Collection<Object> result = new ArrayList<Object>(val.length);

        for (int i = 0; i < val.length; i++) {
            // The result keeps the input order, and its size is val.length.
            result.add(dt[i].string2Object(val[i]));
        }

        return result;
    }

    /**
     * Convert collection into a string.
     *
     * @param val collection data.
     * @param pattern string pattern.
     * @return string value.
     */
    public String object2String(Object val, String pattern) {
        // A value that is not a Collection gives null rather than its toString.
        if (val instanceof Collection) {
            Collection coll = (Collection)val;
            StringBuffer sb = new StringBuffer(100).append('[');
            Iterator it = coll.iterator();
            int i = 0;
            Object obj;
            while (it.hasNext()) {
                // The counter is tested before it is incremented, so no separator goes before the
                // first element.
                if (i++ > 0) sb.append(", ");
                obj = it.next();
                // A null element is written as the text null, because there is no runtime class to
                // look up.
                if (obj == null) {
                    sb.append("null");
                }
                else {
                    try {
                        // If no data type matches, or the lookup or formatting throws, the
                        // element's own toString is used instead, so one odd element cannot stop
                        // the whole rendering.
                        DataType dt = getInstanceByClass(obj.getClass());
                        if (dt == null) {
                            sb.append(obj.toString());
                        }
                        else {
                            sb.append(dt.object2String(obj));
                        }
                    }
                    catch (Exception ex) {
                        sb.append(obj.toString());
                    }
                }
            }
            sb.append(']');
            return sb.toString();
        }
        else {
            return null;
        }
    }
}
