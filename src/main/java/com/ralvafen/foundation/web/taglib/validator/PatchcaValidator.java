package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.facesone.component.captcha.patchca.Patchca;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpSession;

/**
 * Compares the typed captcha with the text stored under the session attribute "patchca".
 */
public class PatchcaValidator implements Validator{
	private static final Logger logger=Logger.getLogger(PatchcaValidator.class.getName());
	@Override
	@SuppressWarnings("unchecked")
	public void validate(FacesContext faceContext, UIComponent component,
			Object value) throws ValidatorException {
		Patchca patchca=(Patchca)component;
		Map<String , String> params = faceContext.getExternalContext().getRequestParameterMap();
		String clientId = component.getClientId(faceContext);
		String  captchaValue = params.get(clientId);
		if(captchaValue==null){
			captchaValue="";
		}
		if(captchaValue!=null && captchaValue instanceof String){
			HttpSession session=JSFHelper.getRequest().getSession();
			String sessionValue=(String)session.getAttribute("patchca");
			logger.warning("session Value is "+sessionValue +" , and you patchca value is "+captchaValue);

			// The value "--false--" turns checking off for this session.
			if("--false--".equals(sessionValue)){//don't validate
				return ;
			}

			if(sessionValue==null){
				//session 过期了。。。
				String msg = getValidateSessionErrorMessage();
				FacesMessage facesMessage = new FacesMessage(msg);
				throw new ValidatorException(facesMessage);
			}

			boolean flag=false;
			// When getSensitiveCase is false the comparison ignores case; when true it requires an
			// exact match.
			if(!patchca.getSensitiveCase()){
				if(!captchaValue.equalsIgnoreCase(sessionValue)){
					flag=true;
				}
			}else{
				if(!captchaValue.equals(sessionValue)){
					flag=true;
				}
			}
			if(flag){
				String msg = getValidateCreditCardErrorMessage();
				FacesMessage facesMessage = new FacesMessage(msg);
				throw new ValidatorException(facesMessage);
			}
		}

	}
	private String getValidateSessionErrorMessage() {
		return JSFHelper.getResource("recaptcha.session.has.expired");
	}

	private String getValidateCreditCardErrorMessage() {
		String message = null;

		message = JSFHelper.getResource("you.enter.an.invalid.captcha");
		return message;
	}

}
