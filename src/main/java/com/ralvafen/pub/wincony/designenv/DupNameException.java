/*
 * Unchecked exception that carries no message or cause, so callers need not declare it.
 */
package com.ralvafen.pub.wincony.designenv;

public class DupNameException extends RuntimeException
{  
    public DupNameException()
    {
        super();
    }    
    
}
