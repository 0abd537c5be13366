/*
 * Renders a file input element for the upload component and decodes it by taking the uploaded file
 * item from a multipart request wrapper. renderInput writes the id and name from the client id,
 * then an optional value, the class, a pixel width and passthrough attributes. decode runs the
 * default decoding first and then replaces the submitted value with the file item.
 * getConvertedValue passes that item through unconverted, so it becomes the model value.
 */
package com.ralvafen.foundation.web.taglib.upload;

import org.apache.myfaces.webapp.filter.MultipartRequestWrapper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.ConverterException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

/** FileUpload render
 */
public class HtmlFileUploadRender extends EBaoUIInputRenderBase{
	
	public static final String FILEUPLOAD_RENDER = "com.ralvafen.foundation.taglibs.FileUploadRender";

	@Override
	protected void renderInput(FacesContext facesContext, EBaoUIInputBase input) throws IOException {
		       ResponseWriter writer = facesContext.getResponseWriter();
		        
		       String clientId = input.getClientId(facesContext); 
			   
		       String value = RendererUtils.getStringValue(facesContext, input);
		       
			   writer.startElement("input", input);
			   writer.writeAttribute("id",clientId,null);
			   // The name equals the client id because decode looks up the uploaded file item
			   // under that same key.
			   writer.writeAttribute("name", clientId, null);  
			   writer.writeAttribute("type", "file", null);
			   if (value != null) {
				   writer.writeAttribute("value", value, "value");
			   }
			   
			   String className = input.getClassName();
			   writer.writeAttribute("class", className, null);
			   String width = input.getWidth();
			   if (StringUtils.isNotBlank(width)) {
				   // A width of "200" becomes the style "width:200px"; the unit is always
				   // appended, so width must be a bare number.
				   String style = "width:"+width+"px";
				   writer.writeAttribute("style", style, null);
			   }
			   HtmlRendererUtils.renderHTMLAttributes(writer, input, HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);  
			   // The disabled attribute is written separately because the passthrough set used
			   // excludes it, and it is written only when the component is disabled.
			   if(isDisabled(facesContext, input)){
				 writer.writeAttribute("disabled", Boolean.TRUE, null);
			   }
			   writer.endElement("input");
	}
	
	/**
	 * The multipart request wrapper holds the uploaded file items. 
	 * After the default decoding, the file item of this component is set as its submittedValue. 
	 * getConvertedValue returns the submittedValue unchanged, so the FileItem becomes the model value. 
	 */
    @Override
    public void decode(FacesContext facesContext, UIComponent component) {
        // first decode the value
    	super.decode(facesContext, component);
        
        // get the upload file.
        HttpServletRequest request = JSFHelper.getRequest();
        // Only a multipart-wrapped request carries file items; for other requests the submitted
        // value from the default decode is kept.
        if (request instanceof MultipartRequestWrapper) {
        	String paramName = component.getClientId(facesContext);
        	FileItem item = ((MultipartRequestWrapper) request).getFileItem(paramName);
        	HtmlFileUploadComponent htmlComponent = (HtmlFileUploadComponent) component;
        	htmlComponent.setSubmittedValue(item); 
        }
    }
    
    public Object getConvertedValue(FacesContext facesContext,
            UIComponent component,
            Object submittedValue)
            throws ConverterException {
        return submittedValue;
      }

}
