/*
 * Reads Ajax flags from request parameters, builds method bindings for the onBlur, onChange and
 * value-change listener attributes of input components, and keeps request-scoped values under
 * fixed keys in ThreadBindResourceManager. Those values are the current phase ordinal, a
 * comma-separated list of partial update targets and a set of panel names. AjaxPhaseListener
 * stores the phase ordinal before each phase. AjaxViewHandler reads the update targets and then
 * clears them while writing a partial response, so targets appended in earlier phases of the same
 * request reach that response.
 */
package com.ralvafen.foundation.web.faces.ajax;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.Set;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.myfaces.shared_impl.taglib.UIComponentTagUtils;

/**
 * Utils class, it is used to check Method Binding, Is Ajax request, Source
 * component.
 * 
 */
public class AjaxUtils
{
  /**
   * the logger
   */
  private static final Logger logger = Logger.getLogger(AjaxUtils.class);

  private static final String AJAX_REQUEST_PARAMETER_NAME = "AJAX_REQUEST";

  private static final String SOURCE_CLIENT_ID_FLAG = "SOURCE_CLIENT_ID";

  private static final String AJAX_ON_CHANGE_EVENT = "AJAX_ON_CHANGE_EVENT";

  private static final String AJAX_ON_BLUR_EVENT = "AJAX_ON_BLUR_EVENT";

  /**
   * Parameter-type arrays passed to createMethodBinding, so each bound method must take exactly
   * one event of the listed type.
   */
  private static final Class[] ON_CHANGE_LISTENER_ARGS = { OnChangeEvent.class };

  private static final Class[] ON_BLUR_LISTENER_ARGS = { OnBlurEvent.class };

  private static final Class[] VALUE_CHANGE_LISTENER_ARGS = { ValueChangeEvent.class };
  
  /**
   * Key under which the current phase ordinal is bound; it is read only by isInvokeApplication.
   */
  private static String CURRENT_PHASE_ID_KEY = "currentPhaseId_in_threadLocal";

  /**
   * A flag counts as set when its parameter is present with any value, even an empty one; only a
   * missing parameter gives false.
   */
  public static boolean isAjaxRequest(FacesContext facesContext)
  {
    return facesContext.getExternalContext().getRequestParameterMap().get(
        AJAX_REQUEST_PARAMETER_NAME) != null;
  }

  /**
   * Same AJAX_REQUEST test for code that holds only the servlet request and no FacesContext.
   */
  public static boolean isAjaxRequest(HttpServletRequest request)
  {
    return request.getParameter(AJAX_REQUEST_PARAMETER_NAME) != null;
  }

  public static boolean isAjaxOnChangeEvent(FacesContext facesContext)
  {
    return facesContext.getExternalContext().getRequestParameterMap().get(
        AJAX_ON_CHANGE_EVENT) != null;
  }
  
  public static boolean isAjaxOnBlurEvent(FacesContext facesContext)
  {
    return facesContext.getExternalContext().getRequestParameterMap().get(
        AJAX_ON_BLUR_EVENT) != null;
  }

  /**
   * True only when the SOURCE_CLIENT_ID parameter equals this component's full client id; a
   * missing parameter gives false, because equals(null) is false.
   */
  public static boolean isSourceComponent(
      FacesContext facesContext,
      UIComponent component)
  {
    String clientId = component.getClientId(facesContext);
    String sourceClientId = facesContext.getExternalContext()
        .getRequestParameterMap().get(SOURCE_CLIENT_ID_FLAG);

    return clientId.equals(sourceClientId);
  }
  
  public static MethodBinding createOnBlurMethodBinding(
      UIComponent component,
      String onBlurListener)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // Only an EL expression such as #{bean.onBlur} is bound; any other string is logged with the
    // component's client id and yields null.
    if (UIComponentTagUtils.isValueReference(onBlurListener))
    {
      return context.getApplication().createMethodBinding(onBlurListener, ON_BLUR_LISTENER_ARGS);
    }
    else
    {
      logger.error("Component " + component.getClientId(context)
          + " has invalid onBlurListener expression " + onBlurListener);
      return null;
    }
  }
  
  public static MethodBinding createValueChangeMethodBinding(
      UIComponent component,
      String valueChangeListener)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if (UIComponentTagUtils.isValueReference(valueChangeListener))
    {
      return context.getApplication().createMethodBinding(valueChangeListener, VALUE_CHANGE_LISTENER_ARGS);
    }
    else
    {
      logger.error("Component " + component.getClientId(context)
          + " has invalid ValueChangeListener expression " + valueChangeListener);
      return null;
    }
  }
  
  /**
   * Does nothing for a null expression. A component that is not an EditableValueHolder fails with
   * IllegalArgumentException before any binding is created; otherwise the binding, null for a
   * non-EL string, is stored on the component unchanged.
   */
  public static void setOnBlurListenerProperty(UIComponent component, String onBlurListener)
  {
    if (onBlurListener != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      if ((component instanceof EditableValueHolder) == false)
      {
          throw new IllegalArgumentException("Component " + component.getClientId(context)
                  + " is no EditableValueHolder");
      }
      
      MethodBinding mb = createOnBlurMethodBinding(component, onBlurListener); 
      ((EBaoUIInputBase)component).setOnBlurListener(mb);
    }
  }
  
  public static MethodBinding createOnChangeMethodBinding(
      UIComponent component,
      String onChangeListener)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if (UIComponentTagUtils.isValueReference(onChangeListener))
    {
      return context.getApplication().createMethodBinding(onChangeListener, ON_CHANGE_LISTENER_ARGS);
    }
    else
    {
      logger.error("Component " + component.getClientId(context)
          + " has invalid onChangedListener expression " + onChangeListener);
      return null;
    }
  }
  
  /**
   * Same steps as setOnBlurListenerProperty, but the binding expects an OnChangeEvent.
   */
  public static void setOnChangeListenerProperty(UIComponent component, String onChangedListener)
  {
    if (onChangedListener != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      if ((component instanceof EditableValueHolder) == false)
      {
          throw new IllegalArgumentException("Component " + component.getClientId(context)
                  + " is no EditableValueHolder");
      }
      
      MethodBinding mb = createOnChangeMethodBinding(component, onChangedListener); 
      ((EBaoUIInputBase)component).setOnChangeListener(mb);
    }
  }
  
  /**
   * Same steps again, with a binding that expects a standard ValueChangeEvent.
   */
  public static void setValueChangeListenerProperty(UIComponent component, String valueChangeListener)
  {
    if (valueChangeListener != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      if ((component instanceof EditableValueHolder) == false)
      {
          throw new IllegalArgumentException("Component " + component.getClientId(context)
                  + " is no EditableValueHolder");
      }
      
      MethodBinding mb = createValueChangeMethodBinding(component, valueChangeListener); 
      ((EBaoUIInputBase)component).setValueChangeListener(mb);
    }
  }
  
  
  /**
   * Stores the ordinal boxed as an Integer and replaces any earlier value; AjaxPhaseListener calls
   * this before every phase.
   */
  public static void setCurrentPhaseId(int phaseId)
  {
	  ThreadBindResourceManager.bindOrRefreshResource(CURRENT_PHASE_ID_KEY, phaseId);
  }
  
  public static boolean isInvokeApplication()
  {
	  // Requires setCurrentPhaseId to have run earlier in this thread, since the bound Integer is
	  // unboxed directly.
	  Integer currentPhaseId = (Integer)ThreadBindResourceManager.getBindResource(CURRENT_PHASE_ID_KEY);
	  return currentPhaseId.intValue() == PhaseId.INVOKE_APPLICATION.getOrdinal();
  }
  
  /**
   * Replaces the whole target list rather than adding to it; passing null clears the list, which
   * AjaxViewHandler does after reading it.
   */
  public static void addPartialUpdateTarget(String updateTarget)
  {
	  ThreadBindResourceManager.bindOrRefreshResource("partial_update_target", updateTarget);
  }
  
  public static String getPartialUpdateTarget()
  {
	  return (String)ThreadBindResourceManager.getBindResource("partial_update_target");
  }
  
  /**
   * With "panelA" stored, appending "msgs" stores "panelA,msgs". With nothing or a blank value
   * stored, the result is just "msgs". A blank argument leaves the list untouched. Duplicates are
   * kept, so appending "panelA" twice gives "panelA,panelA".
   */
  public static void appendPartialUpdateTarget(String updateTarget)
  {
	  String partialUpdateTarget = getPartialUpdateTarget();
	  if(StringUtils.isNotBlank(updateTarget))
	  {
		  if(StringUtils.isNotBlank(partialUpdateTarget))
		  {
			  partialUpdateTarget = partialUpdateTarget + "," + updateTarget;
			  addPartialUpdateTarget(partialUpdateTarget);
		  }
		  else
		  {
			  addPartialUpdateTarget(updateTarget);
		  }
	  }
  }
  
  /**
   * The set is bound as given and replaces any earlier set; the getter returns that same set, or
   * null when none was bound.
   */
  public static void setPartialBuildUpdatePanelSet(Set<String> set)
  {
	  ThreadBindResourceManager.bindOrRefreshResource("partial_build_update_panel", set);
  }
  
  public static Set<String> getPartialBuildUpdatePanelSet()
  {
	  return (Set<String>)ThreadBindResourceManager.getBindResource("partial_build_update_panel");
  }

}
