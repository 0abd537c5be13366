/*
 * Checks a captcha answer typed into a JCaptcha component against the captcha issued for the
 * current HTTP session. The answer is read straight from the request parameters under the
 * component's client id, not from the converted value. It is tried against the shared image
 * captcha service and, if that fails, against a sound captcha service kept in the session. A
 * session attribute named "jcaptcha" then decides the outcome: "false" accepts the input, a
 * missing attribute reports an expired session, and otherwise a failed check reports an invalid
 * captcha. Both services are keyed by the session id, so the captcha must have been issued in the
 * same session.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.facesone.component.captcha.jcaptcha.JCaptcha;
import com.ralvafen.facesone.component.captcha.jcaptcha.service.SampleImageCaptchaService;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.octo.captcha.service.CaptchaServiceException;
import com.octo.captcha.service.image.ImageCaptchaService;
import com.octo.captcha.service.sound.SoundCaptchaService;

import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpSession;

public class JCaptchaValidator implements Validator {

    private static String className = JCaptchaValidator.class.getName();

    private static Logger logger = Logger.getLogger(className);

    /**
     * Shared image captcha service used to check the user's answer.
     */
    public static ImageCaptchaService service = SampleImageCaptchaService.getInstance();

    public void validate(FacesContext faceContext, UIComponent component, Object value)
        throws ValidatorException {

        JCaptcha jcaptcha = (JCaptcha)component;

        Map<String, String> params = faceContext.getExternalContext()
            .getRequestParameterMap();
        String clientId = component.getClientId(faceContext);
        // The raw request parameter is used, and a missing parameter becomes an empty string so
        // validation still runs.
        String captchaValue = params.get(clientId);
        if (captchaValue == null) {
            captchaValue = "";
        }
        if (captchaValue != null && captchaValue instanceof String) {
            System.out.println("user input=" + captchaValue);
            boolean isValid = false;
            /* Each captcha will be stored in an HttpSession */
            isValid = validateResponse(captchaValue);
            HttpSession session = JSFHelper.getRequest().getSession();
            String sessionValue = (String)session.getAttribute("jcaptcha");
            logger.warning("session Value is " + sessionValue + " , and you patchca value is "
                + captchaValue);
            if ("false".equals(sessionValue)) {// don't validate
                return;
            }
            if (sessionValue == null) {
                // session expired
                String msg = getValidateSessionErrorMessage();
                FacesMessage facesMessage = new FacesMessage(msg);
                throw new ValidatorException(facesMessage);
            }

            if (!isValid) {
                String msg = getValidateCreditCardErrorMessage();
                FacesMessage facesMessage = new FacesMessage(msg);
                throw new ValidatorException(facesMessage);
            }
        }
    }

    /**
     * this method use to validate JCaptcha user input, falling back to the sound captcha.
     * 
     * @param userCaptchaResponse
     *            user input response text
     * @return validation result.
     */
    private static boolean validateResponse(String userCaptchaResponse) {
        /* Each captcha will be stored in an HttpSession */

        HttpSession session = JSFHelper.getRequest().getSession();
        logger.entering(className, "validateResponse");
        boolean validated = false;
        // Any exception from either service is logged and leaves the result false, so a service
        // failure counts as a wrong answer.
        try {
            // Any stored "stream" attribute is removed from the session before the answer is
            // checked.
            session.removeAttribute("stream");
            logger.fine("Going to validate user's input, user's input=" + userCaptchaResponse);
            System.out.println("--service object validation" + service);

            System.out.println("--Session validation");
            // The image answer is looked up by session id, and the sound captcha is tried only
            // when it is rejected, so either correct answer passes.
            validated = service.validateResponseForID(session.getId(), userCaptchaResponse);
            if (!validated) {
                validated = validateSoundResponse(userCaptchaResponse);
            }

            logger.fine("End of validating, result=" + validated);
        }
        catch (Exception e) {
            logger.severe("[Error]: Exception occurred when validating user's input, message="
                + e.getMessage());
            e.printStackTrace();
        }

        logger.exiting(className, "validateResponse");
        return validated;
    }

    /**
     * this method use to validate sound user input.
     * 
     * @param userCaptchaResponse
     *            user input response text
     * @return validation result.
     */
    public static boolean validateSoundResponse(String userCaptchaResponse) {

        HttpSession session = JSFHelper.getRequest().getSession();
        logger.entering(className, "validateResponse");
        // The sound service is kept in the session under "soundService"; without one, the sound
        // path answers false at once.
        SoundCaptchaService service = (SoundCaptchaService)session.getAttribute("soundService");
        if (service == null) {
            logger.info("no sound service in session,return.");
            return false;
        }
        boolean validated = false;
        try {
            logger.info("Going to validate user's input, user's input=" + userCaptchaResponse);
            validated = service.validateResponseForID(session.getId(), userCaptchaResponse);
            logger.info("End of validating, result=" + validated);
        }
        catch (CaptchaServiceException e) {
            logger.severe("[Error]: Exception occurred when validating user's input, message="
                + e.getMessage());
            e.printStackTrace();
        }
        service = null;
        // The sound service is removed from the session after one check whatever the result, so
        // each stored sound captcha can be answered only once.
        session.removeAttribute("soundService");
        logger.exiting(className, "validateResponse");
        return validated;

    }

    private String getValidateSessionErrorMessage() {

        return JSFHelper.getResource("recaptcha.session.has.expired");

    }

    /**
     * Returns the localized invalid-captcha text used when neither captcha accepts the answer.
     */
    private String getValidateCreditCardErrorMessage() {
        String message = null;

        message = JSFHelper.getResource("you.enter.an.invalid.captcha");

        return message;
    }

}
