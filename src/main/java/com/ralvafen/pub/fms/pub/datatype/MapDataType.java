/*
 * Describes java.util.Map values. string2Map builds a HashMap from parallel key, value and type
 * arrays and converts each value with its own DataType. object2String renders any Map as "{k=v,
 * ...}", formatting each key and value through the DataType found for its runtime class.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapDataType extends DataType {
	private static final long serialVersionUID = 983519573507472932L;

	public MapDataType() {
		super(15, "Map", "java.util.Map");
	}
    
    public Class<?> getDataTypeClass() {
        return Map.class;

    }

	/**
	 * construct a Map object from arrays of key, value and datatype.
	 */
	public Map<String, Object> string2Map(String[] key, String[] val, DataType[] dt){
		if(key == null || val == null || dt == null){
			return null;
		}
		if(key.length != val.length || val.length != dt.length){
			throw new DataTypeFormatException("The array lengths are not equal.");
		}
		
		// construct the map 
		Map<String, Object> result = new HashMap<String, Object>( val.length );
		// A duplicate key keeps the value from its last index, because HashMap.put replaces the
		// earlier entry.
		for(int i=0; i<val.length; i++){
			result.put(key[i], dt[i].string2Object( val[i] ) );
		}

		return result;
	}

	public String object2String(Object val, String pattern) {
		// The pattern is ignored, and a non-Map, including null, yields null.
		if (val instanceof Map) {
			StringBuffer sb = new StringBuffer(100);
			sb.append('{');
			// Entries appear in the map's own iteration order, which for a HashMap is not
			// insertion order.
			Iterator keys = ((Map) val).keySet().iterator();
			int i = 0;
			while (keys.hasNext()) {
				if (i++ > 0)
					sb.append(", ");
				Object key = keys.next();
				if (key == null) {
					sb.append("null");
				} else {
					try {
						DataType dt = DataType.getInstanceByClass( key.getClass() );
						if ( dt == null ){
							sb.append(key.toString());
						}else{
							sb.append(dt.object2String(key));
						}
					} catch (Exception ex) {
						// If looking up or using a DataType throws, the raw toString is used, so
						// one odd key cannot abort the whole string; values fall back the same
						// way.
						sb.append(key.toString());
					}
				}
				sb.append('=');
				Object value = ((Map) val).get(key);
				if (value == null) {
					sb.append("null");
				} else {
					try {
						DataType dt = DataType.getInstanceByClass( value.getClass() );
						if ( dt == null ){
							sb.append(value.toString());
						}else{
							sb.append(dt.object2String(value));
						}
					} catch (Exception ex) {
						sb.append(value.toString());
					}
				}
			}
			sb.append('}');
			return sb.toString();
		} else {
			return null;
		}
	}
}
