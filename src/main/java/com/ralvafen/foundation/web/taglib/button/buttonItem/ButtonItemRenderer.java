/*
 * Renders a button item as a hidden submit input inside an invisible span, named with the item's
 * client id plus a fixed suffix, and detects its own submission from that same name on the next
 * request. On decode, the presence of that name queues an ActionEvent on the item. If the item is
 * marked as transmitted, its UIParameter children are also copied into DataContext for the next
 * view. The onclick script is built in this order: an optional confirmation guard, then the
 * superclass script, then a call adding the hidden parameters, and, for ajax items of type
 * "button", a closing "return false;".
 */
package com.ralvafen.foundation.web.taglib.button.buttonItem;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.myfaces.renderkit.html.HtmlButtonRenderer;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase;
import org.apache.myfaces.shared_impl.renderkit.html.util.FormInfo;
import org.apache.myfaces.shared_impl.renderkit.html.util.JavascriptUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

public class ButtonItemRenderer extends HtmlButtonRenderer {
	
	public static final String ENDERER_TYPE = "com.ralvafen.foundation.web.taglib.button.buttonItem.ButtonItemRenderer";

	/**
	 * Appended to the client id both when the input is rendered and when the request is checked,
	 * so both uses must agree. For example, "form:item1" renders and is looked up as
	 * "form:item1_menuBtn".
	 */
	private static final String BUTTONITEM_ID_SUFFIX = "_menuBtn";


	/**
	 * Runs the superclass decode first, then queues the item's own ActionEvent only when its
	 * suffixed input was posted; parameter transmission happens only in that case.
	 */
	public void decode(FacesContext facesContext, UIComponent component) {
		super.decode(facesContext, component);
		ButtonItem buttonItem = (ButtonItem) component;
		if(isSubmitted(facesContext, buttonItem)){
			component.queueEvent(new ActionEvent(buttonItem));
			if(buttonItem.getTransmitted()){
				transmitParamsToNextView(buttonItem);
			}
		}
	}

	/**
	 * Only the presence of the key matters, not its value. A browser posts a submit input's name
	 * only when that input is the one activating the submission.
	 */
	protected boolean isSubmitted(FacesContext facesContext, ButtonItem menuButtonItem) {
		String clientId = menuButtonItem.getClientId(facesContext);
		clientId = clientId + BUTTONITEM_ID_SUFFIX;
		
		Map paramMap = facesContext.getExternalContext().
			getRequestParameterMap();
		if (paramMap.containsKey(clientId)) {
			return true;
		}
		return false;
	}


	/**
	 * For each UIParameter child, the value is stored in DataContext under its name and the name
	 * is collected. After each child, once at least one name has been collected, all names so far
	 * are passed to DataContext.applyDataToNextView.
	 */
	private void transmitParamsToNextView(ButtonItem buttonItem) {
		ArrayList<String> paramKeys =new ArrayList<String>();
		for (Iterator it = getChildren(buttonItem).iterator();it.hasNext();) {
	        UIComponent child = (UIComponent) it.next();
	        if(child instanceof UIParameter){
	        	String name =((UIParameter)child).getName();
	        	Object value = ((UIParameter)child).getValue();
	        	paramKeys.add(name);
	        	DataContext.put(name, value);
	        }
	        if(paramKeys.size()>0){
	        	DataContext.applyDataToNextView(paramKeys.toArray(new String[0]));
	        }
        }
	}

	/**
	 * All markup is written here; encodeChildren and encodeEnd write nothing, so UIParameter
	 * children produce no markup and are only read while building the onclick script.
	 */
	public void encodeBegin(FacesContext facesContext, UIComponent component)
			throws IOException {
		ButtonItem buttonItem = (ButtonItem) component;
		renderRealButton(facesContext, buttonItem);
	}

	/**
	 * nothing to do
	 */
	public void encodeChildren(FacesContext facesContext, UIComponent component)
			throws IOException {
		//nothing to do
	}

	/**
	 * nothing to do
	 */
	public void encodeEnd(FacesContext facesContext, UIComponent component)
			throws IOException {
		//nothing to do
	}

	/**
	 * Renders the hidden submit input that posts this item.
	 * @param facesContext
	 * @param buttonItem
	 * @throws IOException 
	 */
	public void renderRealButton(FacesContext facesContext, ButtonItem buttonItem) throws IOException {
		RendererUtils.checkParamValidity(facesContext, buttonItem, UICommand.class);

		// Id and name both carry the suffix, so the posted parameter key matches what isSubmitted
		// looks up.
		String clientId = buttonItem.getClientId(facesContext)+BUTTONITEM_ID_SUFFIX;
	    ResponseWriter writer = facesContext.getResponseWriter();
	    // display:none hides the input visually, but it stays inside the form, so its name is
	    // still posted when it is clicked.
	    writer.startElement("span", null); 
	    writer.writeAttribute("style", "display:none", null);
	       writer.startElement("input", null);
	       writer.writeAttribute("id", clientId, "id");
	       writer.writeAttribute("name", clientId, "id");
	       
        ExternalContext externalContext = facesContext.getExternalContext();
	     writer.writeAttribute("type", "submit", "type");
	      
	     Object value = buttonItem.getValue();

        if (value != null) {
      	  writer.writeAttribute("value", value, "value");
        }
        // Without JavaScript, no onclick is written, so no confirmation, hidden parameters or ajax
        // suppression apply.
        if(JavascriptUtils.isJavascriptAllowed(externalContext)) {
           StringBuffer onClick = buildOnClick(buttonItem, facesContext, writer);
           writer.writeAttribute("onclick",onClick.toString(), null);
         }

          // render disabled state
          if (isDisabled(facesContext, buttonItem)) {
            writer.writeAttribute("disabled",Boolean.TRUE,"disabled");
          }
       
		writer.endElement("input");
		writer.endElement("span");
		
		// Assumes the item sits inside a form, because the scroll hidden input is rendered for
		// that nesting form.
		FormInfo formInfo = findNestingForm(buttonItem, facesContext);
		HtmlFormRendererBase.renderScrollHiddenInputIfNecessary(formInfo.getForm(), facesContext,writer);
	}
	
	/**
	 * On a simple page this returns an empty buffer, so the item gets an empty onclick. With
	 * confirmation enabled and component id "btn1", the script starts with
	 * "if(!btn1.beforeclickPassed)return false;if(!btn1.confirmed){btn1_confirm.show();return
	 * false;}", followed by the superclass script.
	 */
	protected StringBuffer buildOnClick(UIComponent component,FacesContext facesContext, ResponseWriter writer) throws IOException {
		StringBuffer sbuf = new StringBuffer();
	
		if(FacesHelper.getCurrentInstance().isSimplePage(facesContext)){
			//do nothing
		}else{
		    ButtonItem buttonItem = (ButtonItem) component;
		    if (!buttonItem.getConfirmEnabled()){
		    	sbuf = super.buildOnClick(component,facesContext,writer);
		    }else{
		    	String buttonClientId = FacesHelper.getCurrentInstance().getComponentId(buttonItem);
		    	String confirmClientId = buttonClientId+"_confirm";

			sbuf.append("if(!").append(buttonClientId).append(".beforeclickPassed)return false;");		    	
			sbuf.append("if(!").append(buttonClientId).append(".confirmed){");		    	
			sbuf.append(confirmClientId).append(".show();return false;");		    	
			sbuf.append("}");		    	

			sbuf.append(super.buildOnClick(component,facesContext,writer));
		    }
	
		    //add HiddenParams
			FormInfo formInfo = findNestingForm(component, facesContext);		
			UIComponent nestingForm = formInfo.getForm();
			String formName = formInfo.getFormName();
			StringBuffer params = addChildParameters(component, nestingForm);
			
			// The parameter list is "[]" when no parameters were found, so a length above 2 means
			// at least one entry exists.
			if(params.length() > 2)
			sbuf.append("addFormHiddenParams").append("('")
				.append(formName).append("',").append(params)
				.append(");");		
			
		    // Returning false stops the browser's default submit, which leaves the request to the
		    // ajax handling.
		    if(buttonItem.getType().equalsIgnoreCase("button")&&buttonItem.getAjaxEnabled()){
		    	sbuf.append("return false;");		    	
		    }
		}
		return sbuf;
	}
	
	//for externalParam
	private StringBuffer addChildParameters(UIComponent component,
			UIComponent nestingForm) throws IOException {
		// Builds a JavaScript array literal such as [['a','1'],['b','x']]. Values are escaped with
		// escapeJavaScript, and a null value becomes an empty string.
		StringBuffer params = new StringBuffer();
		params.append("[");
		for (Iterator it = getChildren(component).iterator();
		        it.hasNext();) {
              UIComponent child = (UIComponent) it.next();
              if(child instanceof UIParameter){
                    String name =((UIParameter)child).getName();
                      // A parameter without a name cannot be posted, so an
                      // IllegalArgumentException is thrown and rendering stops.
                      if (name == null) {
                        throw new IllegalArgumentException(
                        "Unnamed parameter value not allowed within command link.");
                      }
                      // Registers the name as a hidden field of the nesting form, so the form has
                      // a field for addFormHiddenParams to fill.
                      addHiddenCommandParameter(FacesContext.getCurrentInstance(),
                          nestingForm, name);
                      Object value=((UIParameter)child).getValue();
                      String strParamValue = value!=null?StringEscapeUtils.escapeJavaScript(value.toString()):"";
                      // After the first entry the buffer is longer than "[", so every later entry
                      // is preceded by a comma.
                      if(params.length()>1)params.append(",");
                      params.append("['").append(name).append("','").append(strParamValue).append("']");
              }
        }// end for
		params.append("]");
		return params;
	}

}
