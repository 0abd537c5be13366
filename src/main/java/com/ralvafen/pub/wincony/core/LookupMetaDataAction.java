/*
 * Builds the whole reply in one buffer and writes it with a single call to the response stream. A
 * blank name, an empty lookup result or a failed lookup each turn into an Error element instead of
 * metadata, and the method returns null in every case. The metadata source is fetched from
 * BeanFactory by the IComponentMetaData interface.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.ui.IComponentMetaData;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * 根据请求参数name获得组件定义元数据，并以XML形式写入响应。
 * 
 */
public class LookupMetaDataAction extends GenericAction {
	private static final Log logger = Log
			.getLogger(LookupMetaDataAction.class);
	
	public ActionForward process(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
		throws Exception{
		
		if (logger.isInfoEnabled()) {
            logger.info("Enter lookupMetaData action......");
        }
		
		StringBuffer respXml = new StringBuffer();
		
		String name = request.getParameter("name");
		// A blank name never reaches the lookup, and the message embeds the name as received, so a
		// missing parameter shows "null".
		if(StringUtils.isBlank(name)){
        	respXml.append(" <Error>Definition date of "
                    + name + " is not exist!"
                    + "\nPlease define this component first</Error>");
        	respXml.append("\n");
        }else{
        	
			//Get component meta data
			IComponentMetaData compMetaData = (IComponentMetaData)BeanFactory.getFactory().getObject(IComponentMetaData.class);
			String xmlMetaData = null;
			try{

			    xmlMetaData = compMetaData.getMetaData(name);
                if (StringUtils.isNotBlank(xmlMetaData)) {
                    respXml.append(xmlMetaData);
				} else {
					respXml.append(" <Error>No Data</Error>");
				}
				respXml.append("\n");
            } catch (Exception e) {
                logger.error("Lookup component metadata failed", e);
                respXml.append(" <Error>" + CommonUtils.parseExceptionMsg(e)
                        + "</Error>");
                respXml.append("\n");
            }
        }
		
		if (logger.isDebugEnabled()) {
            logger
                    .debug("Response xml - " + respXml.toString());
        }
        // getBytes() with no argument encodes with the platform default charset.
        response.getOutputStream().write(respXml.toString().getBytes());
	    
	    return null;
	}

	
}
