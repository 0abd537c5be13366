package com.ralvafen.facesone.component.captcha.jcaptcha.service;

import com.octo.captcha.service.captchastore.FastHashMapCaptchaStore;
import com.octo.captcha.service.image.DefaultManageableImageCaptchaService;
import com.octo.captcha.service.image.ImageCaptchaService;
import com.ralvafen.facesone.component.captcha.jcaptcha.engine.SampleListImageCaptchaEngine;

/**
 * The one image captcha service of the application: captchas from SampleListImageCaptchaEngine,
 * kept per session id for three minutes.
 */
public class SampleImageCaptchaService {

	/**
	 * A captcha is guaranteed to be kept for 180 seconds. The store is capped at 100000 entries,
	 * and expired entries are collected once it holds 75000.
	 */
	private static final ImageCaptchaService INSTANCE = new DefaultManageableImageCaptchaService(
			new FastHashMapCaptchaStore(), new SampleListImageCaptchaEngine(), 180, 100000, 75000);

	private SampleImageCaptchaService() {
	}

	public static ImageCaptchaService getInstance() {
		return INSTANCE;
	}
}
