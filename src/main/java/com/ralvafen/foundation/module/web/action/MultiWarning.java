/*
 * Collects several GenericWarning entries under one title warning, with flags for whether
 * processing may go on and whether the warning window may be closed. Entries are added singly,
 * converted from a GenericException, or merged from another MultiWarning. getMessage renders only
 * this object's own title id and extra info.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings( { "deprecation", "unchecked" })
/**
 * <p>Title: Module</p>
 * <p>Description: The Exception Class to contain multiple Warnings</p>
 */
public class MultiWarning extends GenericWarning
{
    private List warnings = new ArrayList();
    private boolean continuable = true; // sign to indicate if the business processing can go on
    private boolean closable = false; // sign to indicate if the window for warning display can be closed
    
    public MultiWarning()
    {
    }

    public MultiWarning(String titleId)
    {
        super(titleId);
    }
    
    public MultiWarning(String titleId, String addInfo)
    {
        super(titleId, addInfo);
    }

    public void addWarning(String strId)
    {
        warnings.add(new GenericWarning(strId));
    }

    public void addWarning(String strId, String addInfo)
    {
        warnings.add(new GenericWarning(strId, addInfo));
    }

    public void addWarning(GenericException ex)
    {
    	// An error becomes a warning whose id is "ERR_" followed by the error code, so code 42
    	// gives "ERR_42", and its extra info and message parameters are kept.
    	GenericWarning warning = new  GenericWarning("ERR_" + ex.getErrorCode(), ex.getAddInfo());
    	warning.setMessageParameters(ex.getMessageParameter());
        warnings.add(warning);
    }

    public void addWarning(MultiWarning multi)
    {
        // This copies the other object's entries, not the other object itself, so its title and
        // flags are not carried over.
        warnings.addAll(multi.getWarnings());
    }
    
    public boolean isEmpty()
    {
        return warnings.isEmpty();
    }
    
    public boolean isContinuable()
    {
        return continuable;
    }

    public void setContinuable(boolean continuable)
    {
        this.continuable = continuable;
        if(!this.continuable)
        {
            // Clearing the flag also switches the title id, and setting it back to true does not
            // restore the previous id.
            setStrId("MSG_901119238");
        }
    }

    public List getWarnings()
    {
        return warnings;
    }

	public void setWarnings(List warnings) {
		this.warnings = warnings;
	}

	public boolean isClosable() {
		return closable;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public String getMessage(HttpServletRequest request) {
		String sDesc = StringResource.getStringData(this.getStrId(), request, getMessageParameters());
		if(!StringUtils.isNullOrEmpty(this.getAddInfo()))
		{
			// Extra info is appended in parentheses only when present, so text "Saved" with info
			// "x" gives "Saved(x)".
			sDesc += "(" + getAddInfo() + ")";
		}
		return sDesc;		
	}
}
