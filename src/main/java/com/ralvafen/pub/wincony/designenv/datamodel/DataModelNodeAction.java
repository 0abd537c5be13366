/*
 * Struts action that fills a DataModelNodeForm from the stored data model node named by nodeId,
 * and also from its business field type when the node has one, then forwards to main.
 */
package com.ralvafen.pub.wincony.designenv.datamodel;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataModelNodeAction extends GenericAction {

    public ActionForward process(
        ActionMapping mapping,
        ActionForm actionForm,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
        
        DataModelNodeForm form = (DataModelNodeForm) actionForm;
        
        // Only null is rejected here. The message is written straight to the response, and null is
        // returned so Struts forwards nowhere. An empty or non-numeric id passes this check and
        // fails in Long.parseLong below.
        if (form.getNodeId() == null) {
            response.getOutputStream().write(
                "<html><body>Please pass in right value of parameter nodeId!</body></html>".getBytes());
            return null;
        }
        
        WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory
            .getFactory().getObject(WcDataModelNodeService.class);
        WcDataModelNode node = service
            .findDataModelNodeById(Long.parseLong(form.getNodeId()));
        
        // Node properties are copied first, and the field type copy after it overwrites any
        // same-named properties.
        BeanUtils.copyProperties(form, node);
        
        DtBizFieldType bizType = service.getFieldTypeByNodeId(new Long(form
            .getNodeId()));
        
        // The bizType flag records whether a field type was found. When the lookup returns null
        // the flag is false and only the node values are on the form.
        if (bizType == null) {
            form.setBizType(false);
        } else {
            form.setBizType(true);
            BeanUtils.copyProperties(form, bizType);
        }
        
        return mapping.findForward("main");
    }
}
