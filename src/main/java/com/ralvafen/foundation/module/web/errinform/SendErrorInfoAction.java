package com.ralvafen.foundation.module.web.errinform;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.mail.ByteArrayDataSource;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: SendErrorInfoAction </p>
 */


public class SendErrorInfoAction extends GenericAction{
    private static final Log logger = Log.getLogger(SendErrorInfoAction.class);

    public SendErrorInfoAction() {}

    /**
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(ActionMapping , ActionForm ,
     *      HttpServletRequest , HttpServletResponse )
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception{
        ErrorInfoMailForm oForm = (ErrorInfoMailForm) form;
        // the report goes to the administrator's address only, the one the error page names:
        // recipients are never taken from the request
        oForm.setMailToAddress(Env.SYS_ADMIN_EMAIL);
        oForm.setCcAddress(null);
        if(logger.isDebugEnabled()){
        	logger.debug("===========ccAddress: " + oForm.getCcAddress());
        	logger.debug("===========mailSubject: " + oForm.getMailSubject());
        	logger.debug("===========errorInfo: " + oForm.getErrorInfo());
        	logger.debug("===========mailToAddr: " + oForm.getMailToAddress());
        	logger.debug("===========requestTrace: " + oForm.getRequestTrace());
        }
        MultiPartEmail mail = new MultiPartEmail();
        mail.setHostName(Env.MAIL_HOST);
        mail.setFrom(Env.SYS_ADMIN_EMAIL);
        mail.setSubject(oForm.getMailSubject());

        addToAddrs(mail, oForm);
        addCcAddrs(mail, oForm);
        //TODO how to also add errorInfo to the binder?
        addAttach(mail, oForm);
        addContent(mail, oForm);

        mail.send();

        return mapping.findForward("main");
    }

    /**
     * @param mail MultiPartEmail
     * @param oForm ErrorInfoMailForm
     * @throws Exception
     */
    private void addToAddrs(MultiPartEmail mail, ErrorInfoMailForm oForm)
            throws Exception{
        String toAddrList = oForm.getMailToAddress();
        if(StringUtils.isNullOrEmpty(toAddrList)){
            return;
        }
        String[] toAddrs = toAddrList.split("[;]");
        for(int i = 0; i < toAddrs.length; i ++){
            mail.addTo(toAddrs[i]);
        }
    }

    /**
     * @param mail MultiPartEmail
     * @param oForm ErrorInfoMailForm
     * @throws Exception
     */
    private void addCcAddrs(MultiPartEmail mail, ErrorInfoMailForm oForm)
            throws Exception{
        String ccAddrList = oForm.getCcAddress();
        if(StringUtils.isNullOrEmpty(ccAddrList)){
            return;
        }
        String[] ccAddrs = ccAddrList.split("[;]");

        for(int i = 0; i < ccAddrs.length; i ++){
            mail.addCc(ccAddrs[i]);
        }
    }

    /**
     * @param mail MultiPartEmail
     * @param oForm ErrorInfoMailForm
     * @throws Exception
     */
    private void addAttach(MultiPartEmail mail, ErrorInfoMailForm oForm)
            throws Exception{
        String requestTrace = oForm.getRequestTrace();
        if(StringUtils.isNullOrEmpty(requestTrace)){
            return;
        }
        mail.attach(new ByteArrayDataSource(Base64.decodeBase64(requestTrace.getBytes()), "text/xml"),
                "requestdump.xml", "");
    }

    /**
     * @param mail MultiPartEmail
     * @param oForm ErrorInfoMailForm
     * @throws Exception
     */
    private void addContent(MultiPartEmail mail, ErrorInfoMailForm oForm)
            throws Exception{
        String errorInfo = oForm.getErrorInfo();
    	if(StringUtils.isNullOrEmpty(errorInfo)){
            return;
        }
        mail.setMsg(errorInfo);
     }
}
