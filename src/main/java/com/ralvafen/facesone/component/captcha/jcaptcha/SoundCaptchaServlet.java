package com.ralvafen.facesone.component.captcha.jcaptcha;

import com.octo.captcha.module.web.sound.SoundToWavHelper;
import com.octo.captcha.service.sound.DefaultManageableSoundCaptchaService;
import com.octo.captcha.service.sound.SoundCaptchaService;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.LogFactory;

/**
 * The sound of JCaptchaRenderer's speaker (/SoundCaptchaServlet): a new spoken captcha (WAV, FreeTTS
 * voice kevin16) kept under the session id by the sound service, which is left in the session as
 * "soundService" for JCaptchaValidator; "jcaptcha" marks that a captcha was given, as for the picture.
 */
public class SoundCaptchaServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static final SoundCaptchaService SERVICE;

    static {
        // FreeTTS finds its voices through this property; the freetts jar holds kevin16's directory
        if (System.getProperty("freetts.voices") == null) {
            System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
        }
        // This is built after the property is set, because the voices are looked up through it.
        // One service serves every session and keys its captchas by session id.
        SERVICE = new DefaultManageableSoundCaptchaService();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession();
        // Every session gets the same static service, so the validator reads answers from one
        // shared store.
        session.setAttribute("soundService", SERVICE);
        session.setAttribute("jcaptcha", "true");
        // Each request makes a new spoken challenge for this session id, so only the latest
        // sound's answer is kept.
        SoundToWavHelper.flushNewCaptchaToResponse(request, response, LogFactory.getLog(getClass()), SERVICE,
            session.getId(), request.getLocale());
    }
}
