/*
 * Registers id 8 with java.lang.Integer as its class; all parsing and formatting are inherited
 * from IntDataType.
 */
package com.ralvafen.pub.fms.pub.datatype;

/**
 * Data type for boxed Integer values.
 */
public class IntegerDataType extends IntDataType {
	private static final long serialVersionUID = -1682107215209088239L;
	
	public IntegerDataType() {
		super(8, "Integer", "java.lang.Integer");
	}
    
    public Class<?> getDataTypeClass() {
        return Integer.class;

    }
}
