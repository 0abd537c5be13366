/*
 * Registers java.lang.Object under id 16 and name Object, adding no behaviour beyond what DataType
 * provides.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

/**
 *  Item Object description:  data type Object
 */
public class ObjectDataType extends DataType {

	private static final long serialVersionUID = 5254078947023343579L;

	public ObjectDataType() {
		super(16, "Object", "java.lang.Object");
	}

}
