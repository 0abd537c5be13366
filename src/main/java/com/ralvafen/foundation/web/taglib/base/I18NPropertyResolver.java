/*
 * Wraps another JSF property resolver and forwards each call to it unchanged, except reads of
 * three text properties on UIField beans. For fieldLabel, emptyText and helpText, a stored value
 * starting with "MSG_" is treated as a message key and replaced by its text in the current user's
 * language. Every other value, property or base, and every type, read-only and write call, goes to
 * the wrapped resolver.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.facesone.gen.UIField;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import javax.faces.el.EvaluationException;
import javax.faces.el.PropertyNotFoundException;
import javax.faces.el.PropertyResolver;

import org.apache.commons.lang.StringUtils;

public class I18NPropertyResolver extends PropertyResolver {
  /**
   * Resolver that all calls delegate to; set once in the constructor.
   */
  private PropertyResolver originalResolver;
  public I18NPropertyResolver(PropertyResolver resolver) {
        originalResolver = resolver;
  }
  public Class getType(Object base, int index) throws EvaluationException,
          PropertyNotFoundException {
      return originalResolver.getType(base,index);
  }
  public Class getType(Object base, Object property) throws EvaluationException,
          PropertyNotFoundException {
      return originalResolver.getType(base,property);
  }
  public Object getValue(Object base, int index) throws EvaluationException,
          PropertyNotFoundException {
       return originalResolver.getValue(base,index);
  }
  /**
   * Only String property names are checked. A property other than the three handled ones falls
   * through to the final delegation.
   */
  public Object getValue(Object base, Object property) throws EvaluationException,
          PropertyNotFoundException {
    // True only when base is a UIField or a subclass of it; a null base would throw here.
    if(UIField.class.isAssignableFrom(base.getClass()))
    { if(property instanceof String)
      { //translate some text reference
        if("fieldLabel".equals(property))
        {
          // The wrapped resolver's value is cast to String, so a non-String value for this
          // property throws ClassCastException.
          String label = (String) originalResolver.getValue(base,property);
            // For example, "MSG_NAME" is looked up for the user's language, while "Name", blank or
            // null is left alone. The value is then read again from the wrapped resolver at the
            // end.
            if(StringUtils.isNotBlank(label) && label.startsWith("MSG_"))
            {
                String langId = JSFHelper.getUserLanguage();
                return StringResource.getStringData(label,langId);
            }
        }else if("emptyText".equals(property))
        {
          
            String emptyText = (String) originalResolver.getValue(base, property);
            if(StringUtils.isNotBlank(emptyText) && emptyText.startsWith("MSG_"))
            {
                String langId = JSFHelper.getUserLanguage();
                return StringResource.getStringData(emptyText,langId);
            }
        }else if("helpText".equals(property))
        {
            String helpText = (String) originalResolver.getValue(base, property);
            if(StringUtils.isNotBlank(helpText) && helpText.startsWith("MSG_"))
            {
                String langId = JSFHelper.getUserLanguage();
                return StringResource.getStringData(helpText,langId);
            }                             
        }
      }
    }
        
    // Reached for every base, property or value that was not translated above.
    return originalResolver.getValue(base,property);
  }
  public boolean isReadOnly(Object base, int index) throws EvaluationException,
          PropertyNotFoundException {
   return originalResolver.isReadOnly(base,index);
  }
  public boolean isReadOnly(Object base, Object property) throws EvaluationException,
          PropertyNotFoundException {
    return originalResolver.isReadOnly(base,property);
  }
  public void setValue(Object base, int index, Object value) throws EvaluationException,
          PropertyNotFoundException {
    originalResolver.setValue(base,index,value);
  }
  public void setValue(Object base, Object property, Object value) throws EvaluationException,
          PropertyNotFoundException {
    originalResolver.setValue(base,property,value);
  }
}
