package com.ralvafen.pub.fms.pub.datatype;

/**
 * Interger (Long) DataType
 */
public class BigLongDataType extends LongDataType {

	private static final long serialVersionUID = 4606150546306644644L;

	/**
     * Default constuctor.
     */
    public BigLongDataType() {
        // Shares the LongDataType logic and only changes the id and names, reporting the boxed
        // Long class.
        super(21, "Long", "java.lang.Long");
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return Long.class;
    }
    
}
