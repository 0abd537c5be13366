/*
 * Gathers several GenericException warnings in an ordered list under its own title code, with a
 * flag that tells callers whether processing may continue. Each addWarning overload wraps its
 * arguments in a new GenericException, except the one that takes an exception, which stores that
 * instance as it is.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;

@SuppressWarnings( { "deprecation", "unchecked" })
/**
 * <p>Title: Module</p>
 * <p>Description: Exception Class to contain multiple Warnings</p>
 */
public class MultiWarningException extends GenericException
{
    private ArrayList errors = new ArrayList();
    // The flag is only stored and returned; unlike in MultiWarning, changing it leaves the title
    // code untouched.
    private boolean continuable = true; // Flag to indicate if business processing can go on

    public MultiWarningException()
    {
        super(10010020001L);
    }

    public MultiWarningException(long warningTitleCode)
    {
        super(warningTitleCode);
    }
    
    public MultiWarningException(long warningTitleCode, String addInfo)
    {
        super(warningTitleCode, addInfo);
    }

    public void addWarning(long errorCode)
    {
        errors.add(new GenericException(errorCode));
    }

    public void addWarning(long errorCode, String addInfo)
    {
        errors.add(new GenericException(errorCode, addInfo));
    }

    public void addWarning(long errorCode, Throwable nestedException)
    {
        errors.add(new GenericException(errorCode, nestedException));
    }

    public void addWarning(long errorCode, String addInfo, Throwable nestedException)
    {
        errors.add(new GenericException(errorCode, addInfo, nestedException));
    }

    public void addWarning(GenericException ex)
    {
        errors.add(ex);
    }
    
    public boolean isEmpty()
    {
        return errors.isEmpty();
    }
    
    public boolean isContinuable()
    {
        return continuable;
    }

    public void setContinuable(boolean continuable)
    {
        this.continuable = continuable;
    }

    public ArrayList getErrors()
    {
        // This returns the live list, so changes the caller makes show up in this object and in
        // isEmpty.
        return errors;
    }
}
