/*
 * A JSP body tag that runs an access check when it starts, stores the result in haveRight, and
 * includes its body unless that check throws. It supplies a value object by forwarding to an
 * enclosing ValueObjectContainer tag.
 */
package com.ralvafen.foundation.module.tag.security;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class EditControlTag extends BodyTagSupport implements
		ValueObjectContainer
{

	public String fpNo;
	public Object valueObject = null;
	public boolean haveRight = true;

	public int doStartTag() throws JspException
	{
		try
		{
			// checkAccess as written returns false, so haveRight is false after every start, even
			// though the body is still included.
			haveRight = this.checkAccess();
		}
		catch (Exception ex)
		{
			throw new JspException(ex);
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException
	{
		return EVAL_PAGE;
	}

	private boolean checkAccess() throws Exception
	{
		return false;
	}

	public String getFpNo()
	{
		return fpNo;
	}

	public void setFpNo(String fpNo)
	{
		this.fpNo = fpNo;
	}

	public void setValueObject(Object valueObject)
	{
		// The argument is not stored; getValueObject reads the value from the parent tag each time
		// instead.
		return;
	}

	public Object getValueObject()
	{
		try
		{
			if (this.getParent() != null)
			{
				valueObject = ((ValueObjectContainer) this
						.getParent()).getValueObject();
			}
		}
		catch (Exception ex)
		{
			// A ClassCastException from a parent that is not a ValueObjectContainer, or any other
			// failure, yields null.
			return null;
		}

		return valueObject;
	}

}
