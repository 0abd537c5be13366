package com.ralvafen.facesone.component.captcha.jcaptcha;

import com.ralvafen.foundation.web.taglib.validator.JCaptchaValidator;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The picture of JCaptchaRenderer (/ImageCaptchaServlet): a new captcha of the image service that
 * JCaptchaValidator checks, kept under the session id; the session attribute "jcaptcha" marks that a
 * captcha was shown (the validator takes its absence as an expired session).
 */
public class ImageCaptchaServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession();
        // Each request makes a new challenge for this session id. Only the answer to the latest
        // picture served in the session is kept for the validator.
        BufferedImage image = JCaptchaValidator.service.getImageChallengeForID(session.getId(), request.getLocale());
        session.setAttribute("jcaptcha", "true");
        // Without no-store, a cached picture could be shown again after its answer had been
        // replaced by a newer challenge.
        response.setHeader("Cache-Control", "no-store");
        response.setContentType("image/jpeg");
        ImageIO.write(image, "jpeg", response.getOutputStream());
    }
}
