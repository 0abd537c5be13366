/*
 * A JSF text input that adds an autocomplete script to the page resources and exposes a
 * "completeMethod" binding to the client. makeClientConfig resolves that binding, strips the "#{"
 * and "}" delimiters from its expression, and puts the result into the client config. It also
 * stores a session marker under AutoComplete2Servlet.ALLOWED_METHOD plus that string, which the
 * servlet checks before calling the method. saveState and restoreState carry the binding next to
 * the superclass state, so restoreState must receive the array saveState built.
 */
package com.ralvafen.facesone.component.autoComplete;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class AutoComplete2 extends HtmlTextComponent {

  public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.autoComplete.AutoComplete2";

  private javax.faces.el.MethodBinding completeMethod;

  /**
   * Each new component instance registers the script with the "resourceHolder" bean.
   */
  public AutoComplete2() {
    super();
    ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
    rh.addJsResource("/web/js/resource/widgets/autocomplete/AutoComplete2.js");
  }

  public void restoreState(FacesContext context, Object state) {
    // The state is the two-element array from saveState: index 0 holds the superclass state, index
    // 1 the attached method binding.
    Object values[] = (Object[]) state;
    super.restoreState(context, values[0]);
    completeMethod = (MethodBinding) restoreAttachedState(context, values[1]);
  }

  public Object saveState(FacesContext context) {
    Object values[] = new Object[2];
    values[0] = super.saveState(context);
    values[1] = saveAttachedState(context, completeMethod);
    return ((Object) (values));
  }

  /**
   * A binding set directly or restored from state wins. Otherwise the binding is built from the
   * "completeMethod" value binding's expression with one List parameter type and cached in the
   * field. Returns null when there is no value binding or its expression is blank.
   */
  public MethodBinding getCompleteMethod() {
    if (this.completeMethod != null) {
      return this.completeMethod;
    }
    String expression = null;
    ValueBinding vb = getValueBinding("completeMethod");
    if (vb != null) {
      expression = vb.getExpressionString();
    }
    if (StringUtils.isNotBlank(expression)) {
      Class args[] = new Class[1];
      args[0] = List.class;
      completeMethod = getFacesContext().getApplication().createMethodBinding(expression, args);
    }
    return completeMethod;
  }

  public void setCompleteMethod(MethodBinding completeMethod) {
    this.completeMethod = completeMethod;
  }

  public String getClientComponentClassName() {
    return "AutoComplete2";
  }

  protected Map<String, Object> makeClientConfig() {
    Map<String, Object> config = super.makeClientConfig();
    config.put("path", JSFHelper.getRequest().getContextPath());
    MethodBinding completeMethod = this.getCompleteMethod();
    if (completeMethod != null) {
      String completeMethodString = completeMethod.getExpressionString();
      // For example, "#{searchBean.findNames}" becomes "searchBean.findNames". An expression
      // lacking either delimiter is kept unchanged.
      if (completeMethodString.startsWith("#{") && completeMethodString.endsWith("}")) {
        completeMethodString = completeMethodString.substring(2, completeMethodString.length() - 1);
      }
      // The servlet builds its session key from its beanMethod parameter, so only a request naming
      // exactly this string passes its check.
      config.put("completeMethod", completeMethodString);
      // AutoComplete2Servlet calls only the complete methods of the fields rendered in the session
      JSFHelper.getSessionMap().put(AutoComplete2Servlet.ALLOWED_METHOD + completeMethodString, Boolean.TRUE);
    }
    return config;
  }
}
