package com.ralvafen.facesone.component.captcha.patchca;

import com.ralvafen.facesone.component.captcha.jcaptcha.engine.SampleListImageCaptchaEngine;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The picture of PatchcaRenderer (/patchca.png): a word drawn by the captcha engine, whose word
 * bridge gives the word that PatchcaValidator compares with, kept in the session attribute "patchca".
 */
public class PatchcaServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * One engine per servlet instance, shared by all requests to it.
     */
    private final SampleListImageCaptchaEngine engine = new SampleListImageCaptchaEngine();

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        BufferedImage image;
        String word;
        // The lock keeps the image and the word from the same generation. Without it, another
        // request could overwrite the bridge between the two calls.
        synchronized (engine) {
            image = engine.getNextImageCaptcha(request.getLocale()).getImageChallenge();
            word = engine.getWordBridge().getGeneratedWord();
        }
        // A newer picture replaces this word, so only the text of the last image served in the
        // session is accepted.
        request.getSession().setAttribute("patchca", word);
        response.setHeader("Cache-Control", "no-store");
        response.setContentType("image/png");
        ImageIO.write(image, "png", response.getOutputStream());
    }
}
