/*
 * Renders a JSF command button in one of several HTML shapes and, on postback, turns the press of
 * that button into request settings for validation, messages and data passing. During rendering,
 * encodeEnd first adjusts image buttons, then either delegates to the MyFaces base renderer or
 * wraps a hidden real input in a clickable table; initButtonClientComponent then emits a script
 * that assigns the client-side object the table's onclick calls. buildOnClick supplies the input's
 * onclick with an optional confirmation guard and a call that adds child UIParameter values as
 * hidden form fields. During decode, only the button found among the request parameters records
 * itself with EventProcessHelper and MessageContext and may copy its parameters into DataContext.
 */
package com.ralvafen.foundation.web.taglib.button;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.context.MessageContext;
import com.ralvafen.facesone.utils.CommentUtils;
import com.ralvafen.foundation.web.faces.EventProcessHelper;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.SecurityHandler;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.component.ValueHolder;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.HtmlButtonRenderer;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase;
import org.apache.myfaces.shared_impl.renderkit.html.util.FormInfo;
import org.apache.myfaces.shared_impl.renderkit.html.util.JavascriptUtils;

public class HtmlButtonRender extends HtmlButtonRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.ButtonRender";

	/**
	 * Attribute name and value written onto the wrapping table of an enabled button only; a
	 * disabled button gets neither this nor a tabindex.
	 */
	private static final String REALTYPE_ATTRIBUTE = "rType";
	private static final String REALTYPE_BUTTON = "btn";

	@Override
	public void decode(FacesContext facesContext, UIComponent uiComponent) {
		// The MyFaces base decode runs first, so its standard handling of the submitted button is
		// done before the extra settings below.
		super.decode(facesContext, uiComponent);
		// A button counts as pressed only when the request carries a parameter named by its client
		// id, or the image coordinate parameters named after it, so the steps below run for the
		// pressed button alone, never for the other buttons in the form.
		if (isSubmitted(facesContext, uiComponent)) {
			// The cast makes HtmlButtonComponent a precondition for this renderer; any other
			// component type fails here with ClassCastException once it is submitted.
			HtmlButtonComponent button = (HtmlButtonComponent) uiComponent;
			EventProcessHelper.setCurrentCommandButton(button);
			if (button.isCauseValidation()) {
				EventProcessHelper.setCauseValidation();
			}
			String validationGroup = button.getValidationGroup();
			// Blank group names (null, empty or whitespace) are ignored, so the setter is simply
			// not called.
			if (StringUtils.isNotBlank(validationGroup)) {
				EventProcessHelper.setExecutionValidationGroup(validationGroup);
			}
			String targetMessageId = button.getTargetMessageId();
			if (StringUtils.isNotBlank(targetMessageId)) {
				MessageContext.setDisplayTarget(targetMessageId);
			}
			if (button.isTransmitted()) {
				this.transmitParamsToNextView(button);
			}
			String needCheckDoubleSubmit = (String) button
					.getParameterValue("checkDoubleSubmit");
			SecurityHandler.checkDoubleSubmit(facesContext,
					needCheckDoubleSubmit);
		}

	}

	/**
	 * Image inputs submit the click position as clientId.x and clientId.y instead of a name=value
	 * pair, so all three keys are checked; e.g. client id form1:save rendered as type image
	 * arrives as form1:save.x=12 and form1:save.y=5.
	 */
	private boolean isSubmitted(FacesContext facesContext,
			UIComponent uiComponent) {
		String clientId = uiComponent.getClientId(facesContext);
		Map paramMap = facesContext.getExternalContext()
				.getRequestParameterMap();
		return paramMap.containsKey(clientId)
				|| paramMap.containsKey(clientId + ".x")
				|| paramMap.containsKey(clientId + ".y");
	}

	/**
	 * Transmit the parameters of the pressed button to next view. This is
	 * equaled to call DataContext.put(key, value). If the key is already in the
	 * DataContext, this will overwrite the value in DataContext.
	 */
	private void transmitParamsToNextView(HtmlButtonComponent button) {
		ArrayList<String> paramKeys = new ArrayList<String>();
		for (Iterator ite = getChildren(button).iterator(); ite.hasNext();) {
			UIComponent child = (UIComponent) ite.next();
			// Children that are not UIParameter are skipped; a parameter repeating an earlier name
			// overwrites its DataContext value and puts the name into the key list a second time.
			if (child instanceof UIParameter) {
				String name = ((UIParameter) child).getName();
				Object value = ((UIParameter) child).getValue();
				paramKeys.add(name);
				DataContext.put(name, value);
			}
			if (paramKeys.size() > 0) {
				DataContext.applyDataToNextView(paramKeys.toArray(new String[0]));
			}
		}
	}
	
	@Override
	public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
		HtmlButtonComponent buttonComponent = (HtmlButtonComponent) component;
		
		// Image adjustments run before either branch, so both the simple-page path and the custom
		// shapes see the updated alt, style and image.
		constructImageButton(buttonComponent);		
		// Simple pages get only the base MyFaces rendering: no wrapper table and no client-object
		// script.
		if(!FacesHelper.getCurrentInstance().isSimplePage(facesContext)){
			
			// An Ajax-enabled button is forced to type button so the browser does not submit the
			// form natively; buildOnClick then appends return false for this combination.
			if(buttonComponent.isAjaxEnabled())
				buttonComponent.setType("button");
				
			String displayType = buttonComponent.getDisplayType();	
			
			// Display type 1 keeps the base input rendering, while 2, 3 and 4 each wrap a hidden
			// real input in a table opened by beginButtonContainer; any other value writes no
			// button markup, only the script below.
			if("1".equals(displayType)){
				super.encodeEnd(facesContext, component);
				CommentUtils.writeComment(facesContext, component);
			}else if("2".equals(displayType)){
				encodeBackgroundImageTextButton(facesContext, buttonComponent);
			}else if("3".equals(displayType)){
				encodeImageTextButton(facesContext, buttonComponent);
			}else if("4".equals(displayType)){
				encodeImageButton(facesContext, buttonComponent);
			}
			// Runs for every display type on non-simple pages, so the client object that the
			// container's onclick refers to is defined even for type 1.
			initButtonClientComponent(facesContext, buttonComponent);	
		}else{
			super.encodeEnd(facesContext, component);
		}
	}
	
	protected void beginButtonContainer(FacesContext facesContext, HtmlButtonComponent component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		/*
		 * The hidden inner button receives no user click itself;
		 * a click on the container is forwarded to it.
		 */
		String onClick = FacesHelper.getCurrentInstance().getClientObjName(component) + ".click();";
		
		String styleClass = component.getStyleClass();
		
		String otherStyle = null;
		
		// A disabled button gets no pointer cursor and, further down, no tabindex, marker
		// attribute or onclick, so its container does not react to clicks or keyboard focus.
		if(component.isDisabled()){
			otherStyle = "text-align:center";
		}else{
			otherStyle = "cursor:pointer;text-align:center";
		}
		
		String style = component.getStyle();
		
		// The author style comes first and the computed part is appended, so the computed
		// text-align wins in CSS; e.g. style width:80px becomes
		// width:80px;cursor:pointer;text-align:center.
		if(StringUtils.isNotBlank(style)){
			style = style + ";" + otherStyle;
		}else{
			style = otherStyle;
		}
		
		// The table and its row stay open here; every caller must write its cells and then close
		// both through endButtonContainer.
		writer.startElement("table", component);		
					
		String wrapId = component.getWrappedClientId();		
		// No id is written when the wrapped client id is blank.
		if(StringUtils.isNotBlank(wrapId)){
			writer.writeAttribute("id", wrapId, null);		
		}
		
		if(!component.isDisabled()){
			// tabindex 0 places the table in the keyboard focus order.
			writer.writeAttribute("tabindex", "0", null);
			writer.writeAttribute(REALTYPE_ATTRIBUTE, REALTYPE_BUTTON, null);
		}
		
		writer.writeAttribute("dir", "ltr", null);
		writer.writeAttribute("cellpadding", 0, null);
		writer.writeAttribute("cellspacing", 0, null);		
		
		writer.writeAttribute("class", styleClass, null);
		writer.writeAttribute("style", style, null);
		
		String onmouseover = component.getOnmouseover();
		if(StringUtils.isNotBlank(onmouseover)){			
			writer.writeAttribute("onmouseover", onmouseover, null);
		}		
		
		String onmouseout = component.getOnmouseout();
		if(StringUtils.isNotBlank(onmouseout)){			
			writer.writeAttribute("onmouseout", onmouseout, null);
		}	
		
		if(!component.isDisabled()){		
			writer.writeAttribute("onclick", onClick, null);
		}
		
		writer.startElement("tr", component);
	}
	
	/**
	 * Closes exactly what beginButtonContainer opened, in reverse order.
	 */
	protected void endButtonContainer(FacesContext facesContext, HtmlButtonComponent component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();		
		writer.endElement("tr");
		writer.endElement("table");
	}
	
	/**
	 * Writes three visible cells styled left-area, center-area and right-area, plus a hidden
	 * fourth cell holding the real input.
	 */
	protected void encodeBackgroundImageTextButton(FacesContext facesContext, HtmlButtonComponent component) throws IOException{		
		
		ResponseWriter writer = facesContext.getResponseWriter();
		
		beginButtonContainer(facesContext, component);	
		
		writer.startElement("td", component);
		String styleClassForLeftArea = "left-area";
		writer.writeAttribute("class", styleClassForLeftArea, null);
		writer.endElement("td");
		
		writer.startElement("td", component);
		String styleClassForCenterArea = "center-area";
		writer.writeAttribute("class", styleClassForCenterArea, null);
		writer.startElement("span", component);
		
		// A content facet replaces the value text entirely; without it, a blank value leaves the
		// span empty.
		UIComponent content = component.getFacet("content");
		if (content != null){
			RendererUtils.renderChild(facesContext, content);
		} else{
			String value = (String)component.getValue();
			if(StringUtils.isNotBlank(value)){
				writer.writeText(value, "value");
			}
		}	
		writer.endElement("span");
		writer.endElement("td");
		
		writer.startElement("td", component);
		String styleClassForRightArea = "right-area";
		writer.writeAttribute("class", styleClassForRightArea, null);
		writer.endElement("td");
		
		writer.startElement("td", component);
		// display:none hides the real input while keeping it inside the form, so its client id is
		// still the request parameter decode looks for.
		writer.writeAttribute("style", "display:none", null);
		renderRealButton(facesContext, component);		
		writer.endElement("td");
		
		endButtonContainer(facesContext, component);
	}
	
	/**
	 * Unlike type 2, the label sits between left-image and right-image spans in a nested table
	 * inside a centered cell, and no content facet is consulted.
	 */
	protected void encodeImageTextButton(FacesContext facesContext, HtmlButtonComponent component) throws IOException{		
		
		ResponseWriter writer = facesContext.getResponseWriter();		
		
		beginButtonContainer(facesContext, component);
		
		writer.startElement("td", component);	
		writer.writeAttribute("align", "center", null);
		
		writer.startElement("div", component);			
		writer.startElement("table", component);	
		writer.writeAttribute("cellpadding", 0, null);
		writer.writeAttribute("cellspacing", 0, null);
		writer.startElement("tr", component);		
		writer.startElement("td", component);		
		String styleClassForLeftImage = "left-image";
		writer.startElement("span", component);
		writer.writeAttribute("class", styleClassForLeftImage, null);
		writer.endElement("span");
		writer.endElement("td");
		
		writer.startElement("td", component);
		String styleClassForCenterArea = "center-area";
		writer.writeAttribute("class", styleClassForCenterArea, null);
		writer.startElement("span", component);
		
		String value = (String)component.getValue();
		if(StringUtils.isNotBlank(value)){
			writer.writeText(value, "value");
		}
		writer.endElement("span");
		writer.endElement("td");
		
		writer.startElement("td", component);
		String styleClassForRightImage = "right-image";
		writer.startElement("span", component);
		writer.writeAttribute("class", styleClassForRightImage, null);
		writer.endElement("span");
		writer.endElement("td");
		
		writer.endElement("tr");
		writer.endElement("table");		
		writer.endElement("div");
		writer.endElement("td");
		
		writer.startElement("td", component);
		writer.writeAttribute("style", "display:none", null);
		renderRealButton(facesContext, component);		
		writer.endElement("td");
		
		endButtonContainer(facesContext, component);
	}
	
	/**
	 * The visible part is a single span styled background-image with no label text; only the
	 * hidden cell carries the real input.
	 */
	protected void encodeImageButton(FacesContext facesContext, HtmlButtonComponent component) throws IOException{		
		
		ResponseWriter writer = facesContext.getResponseWriter();
		
		beginButtonContainer(facesContext, component);
				
		writer.startElement("td", component);
		String styleClassForImage = "background-image";	
		
		writer.startElement("span", component);
		writer.writeAttribute("class", styleClassForImage, null);
		writer.endElement("span");
		writer.endElement("td");
		
		writer.startElement("td", component);
		writer.writeAttribute("style", "display:none", null);
		renderRealButton(facesContext, component);		
		writer.endElement("td");
		
		endButtonContainer(facesContext, component);
	}
	
	@Override
	protected StringBuffer buildOnClick(UIComponent component,
			FacesContext facesContext, ResponseWriter writer)
			throws IOException {		

		StringBuffer sbuf = new StringBuffer();		
		// On simple pages the buffer stays empty, so no confirmation guard, hidden parameters or
		// base onclick script is produced.
		if(!FacesHelper.getCurrentInstance().isSimplePage(facesContext)){		
			HtmlButtonComponent button = (HtmlButtonComponent)component;
			
			// getConfirmEnabled returns a Boolean; null and false both take the plain path.
			if(!Boolean.TRUE.equals(button.getConfirmEnabled())){
				sbuf = super.buildOnClick(component, facesContext, writer);
			}else{	
				
				String buttonClientId = FacesHelper.getCurrentInstance().getComponentId(button);
				String confirmClientId = buttonClientId + "_confirm";			
					
				// With confirmation, the script stops unless beforeclickPassed is set on the
				// client object, then shows the companion id_confirm object and stops until
				// confirmed is set; e.g. for id save1 it begins if(!save1.beforeclickPassed)return
				// false;if(!save1.confirmed){save1_confirm.show();return false;} and then the base
				// onclick follows.
				sbuf.append("if(!" + buttonClientId + ".beforeclickPassed)" + "return false;");			
				sbuf.append("if(!" + buttonClientId + ".confirmed){");
				sbuf.append(confirmClientId + ".show();" + "return false;");
				sbuf.append("}");	
				
				sbuf.append(super.buildOnClick(component, facesContext, writer));
			}			
			FormInfo formInfo = findNestingForm(component, facesContext);
			UIComponent nestingForm = formInfo.getForm();
			String formName = formInfo.getFormName();
	        StringBuffer params =  addChildParameters(component, nestingForm);			
			// An empty list renders as [] with length 2, so the call is added only when at least
			// one UIParameter child exists; e.g. one child p=1 in form form1 gives
			// addFormHiddenParams('form1',[['p','1']]);.
			if(params.length() > 2)
				sbuf.append("addFormHiddenParams").append("('").append(formName)
				.append("',").append(params).append(");");
			
			// For Ajax buttons, already switched to type button in encodeEnd, the trailing return
			// false ends the handler before any default click action.
			if(button.getType().equalsIgnoreCase("button") && button.isAjaxEnabled())
				sbuf.append("return false;");		
			return sbuf;			
		}		
		
		return sbuf;
	}

	/**
	 * Besides building the JavaScript array, each named parameter is registered with the nesting
	 * form through addHiddenCommandParameter.
	 */
	private StringBuffer addChildParameters(UIComponent component, UIComponent nestingForm) throws IOException {
		StringBuffer params = new StringBuffer();		
		params.append("[");
		
        for (Iterator it = getChildren(component).iterator(); it.hasNext();)
        {
            UIComponent child = (UIComponent)it.next();
            if (child instanceof UIParameter)
            {
                String name = ((UIParameter)child).getName();
                // A UIParameter without a name aborts rendering with IllegalArgumentException.
                if (name == null)
                {
                    throw new IllegalArgumentException("Unnamed parameter value not allowed within command link.");
                }
                
                FacesContext currentContext = FacesContext.getCurrentInstance();
                addHiddenCommandParameter(currentContext, nestingForm, name);

                Object value = ((UIParameter)child).getValue();
                // A null value becomes the empty string, so the pair is still sent.
                String strParamValue = value != null ? value.toString() : "";                
               
                // A comma precedes every entry except the first, since the buffer holds only the
                // opening bracket until then.
                if(params.length() > 1)
                	params.append(",");
                
                // name and value are placed inside single-quoted JavaScript literals
                params.append("['");
                params.append(StringEscapeUtils.escapeJavaScript(name));
                params.append("','");
                params.append(StringEscapeUtils.escapeJavaScript(strParamValue));
                params.append("']");
            }
        }
        
        params.append("]");
        
        return params;
	}
	
	
	/**
	 * Acts only when an image is set, and writes its results back into the component's alt, style
	 * and image properties rather than only into the markup.
	 */
	protected void constructImageButton(HtmlButtonComponent buttonComponent){
		String image = buttonComponent.getImage();
		if(StringUtils.isBlank(image))
			return;
		
		String value = (String) buttonComponent.getValue();
		buttonComponent.setAlt(value);		
		
		String style = buttonComponent.getStyle();
		
		String disabledImage = buttonComponent.getDisabledImage();
		
		// A blank style becomes empty, so the result starts with a semicolon, e.g.
		// ;cursor:pointer.
		if (StringUtils.isBlank(style)) {
			style = "";
		}		
		
		if (buttonComponent.isDisabled()) {
			style = style + ";cursor:default";
			// A disabled button swaps to the disabled image only when one is given; otherwise the
			// normal image stays.
			if(StringUtils.isNotBlank(disabledImage)){
				buttonComponent.setImage(disabledImage);
			}
		} else {
			style = style + ";cursor:pointer";			
		}
		
		buttonComponent.setStyle(style);		
	}
	
	private void initButtonClientComponent(FacesContext facesContext, HtmlButtonComponent buttonComponent) throws IOException{
		ResponseWriter writer = null;
		
		// Ajax responses get the script written directly into the response; full-page renders send
		// it to MemoryWriter's instance instead of the response writer.
		if(AjaxUtils.isAjaxRequest(facesContext))
			writer = facesContext.getResponseWriter();
		else
			writer = MemoryWriter.getInstance();

		String clientId = buttonComponent.getClientId(facesContext);
		String componentObj = buttonComponent.getClientComponent();
		String clientObjName = FacesHelper.getCurrentInstance().getClientObjName(buttonComponent);
		
		writer.startElement("script", buttonComponent);
		writer.writeAttribute("type", "text/javascript", null);		
		
		// In Ajax responses the assignment is wrapped in FacesOne.ready for this client id, and
		// the closing part at the end must match this opening.
		if(AjaxUtils.isAjaxRequest(facesContext))
			writer.write("FacesOne.ready('" + clientId + "', function(){");
		
		writer.write("\n");		
		// Writes clientObjName = expression; using the expression from getClientComponent,
		// defining the object whose click() the container table calls.
		writer.write(clientObjName + " = " + componentObj + ";");	
		
		if(AjaxUtils.isAjaxRequest(facesContext))
			writer.write("});");

		writer.endElement("script");
	}

	/**
	 * Writes the real input whose name is the client id, which is exactly the key isSubmitted
	 * checks on the next request.
	 */
	public void renderRealButton(FacesContext facesContext,
			UIComponent uiComponent) throws IOException {
		RendererUtils.checkParamValidity(facesContext, uiComponent,
				UICommand.class);

		String clientId = uiComponent.getClientId(facesContext);
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("input", uiComponent);
		writer.writeAttribute("id", clientId, "id");
		writer.writeAttribute("name", clientId, "id");
		String image = getImage(uiComponent);
		ExternalContext externalContext = facesContext.getExternalContext();
		// With an image, the input becomes type image and no value attribute is written; the path
		// passes through the view handler and then resource URL encoding.
		if (image != null) {
			writer.writeAttribute("type", "image", "type");
			String src = facesContext.getApplication().getViewHandler()
					.getResourceURL(facesContext, image);
			writer.writeURIAttribute("src", externalContext
					.encodeResourceURL(src), "image");
		} else {
			String type = getType(uiComponent);
			// A missing type defaults to submit.
			if (type == null) {
				type = "submit";
			}
			writer.writeAttribute("type", type, "type");
			Object value = getValue(uiComponent);
			if (value != null) {
				writer.writeAttribute("value", value, "value");
			}
		}

		// The onclick from buildOnClick, including any confirmation and hidden parameters, is
		// written only when the external context allows JavaScript.
		if (JavascriptUtils.isJavascriptAllowed(externalContext)) {
			StringBuffer onClick = buildOnClick(uiComponent, facesContext,
					writer);

			writer.writeAttribute("onclick", onClick.toString(), null);
		}

		if (isDisabled(facesContext, uiComponent)) {
			writer.writeAttribute("disabled", Boolean.TRUE, "disabled");
		}
		
		writer.endElement("input");
		
		CommentUtils.writeComment(facesContext, uiComponent);

		// After the input, the MyFaces form renderer base decides whether the nesting form also
		// needs its scroll-position hidden input.
		HtmlFormRendererBase.renderScrollHiddenInputIfNecessary(findNestingForm(
				uiComponent, facesContext).getForm(), facesContext, writer);
	}

	/**
	 * Each of these getters prefers the typed property when the component is the matching JSF type
	 * and otherwise falls back to the generic attributes map.
	 */
	private String getType(UIComponent uiComponent) {
		if (uiComponent instanceof HtmlCommandButton) {
			return ((HtmlCommandButton) uiComponent).getType();
		}
		return (String) uiComponent.getAttributes().get("type");
	}

	private String getImage(UIComponent uiComponent) {
		if (uiComponent instanceof HtmlCommandButton) {
			return ((HtmlCommandButton) uiComponent).getImage();
		}
		return (String) uiComponent.getAttributes().get("image");
	}

	private Object getValue(UIComponent uiComponent) {
		if (uiComponent instanceof ValueHolder) {
			return ((ValueHolder) uiComponent).getValue();
		}
		return uiComponent.getAttributes().get("value");
	}

}
