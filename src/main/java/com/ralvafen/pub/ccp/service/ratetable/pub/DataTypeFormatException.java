/*
 * Unchecked exception holding nothing beyond an optional message, so throwers need not declare it.
 */
package com.ralvafen.pub.ccp.service.ratetable.pub;

public class DataTypeFormatException extends RuntimeException
{
	private static final long serialVersionUID = 2492916573283094948L;

	public DataTypeFormatException()
    {
        super();
    }

    public DataTypeFormatException(String message)
    {
        super(message);
    }

}
