/*
 * Picks a word length within the range the word-to-image component accepts and asks the word
 * generator for a word of that length in the given locale. It then draws the word and wraps the
 * image and the word in a SampleGimpy. The shared word bridge is overwritten by every captcha
 * made, so a caller must read it right after getImageCaptcha and before any other call.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha.factory;

import com.octo.captcha.CaptchaException;
import com.octo.captcha.component.image.wordtoimage.WordToImage;
import com.octo.captcha.component.word.wordgenerator.WordGenerator;
import com.octo.captcha.image.ImageCaptcha;
import com.octo.captcha.image.ImageCaptchaFactory;
import com.ralvafen.facesone.component.captcha.jcaptcha.service.WordBridge;

import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Random;

/**
 * Makes SampleGimpy captchas: a generated word drawn as an image; the last word is also left in the
 * word bridge.
 */
public class SampleGimpyFactory extends ImageCaptchaFactory {

	private final WordGenerator wordGenerator;

	private final WordToImage wordToImage;

	private final WordBridge wordBridge = new WordBridge();

	private final Random random = new Random();

	public SampleGimpyFactory(WordGenerator wordGenerator, WordToImage wordToImage) {
		this.wordGenerator = wordGenerator;
		this.wordToImage = wordToImage;
	}

	public WordBridge getWordBridge() {
		return wordBridge;
	}

	public ImageCaptcha getImageCaptcha() {
		return getImageCaptcha(Locale.getDefault());
	}

	public ImageCaptcha getImageCaptcha(Locale locale) {
		int min = wordToImage.getMinAcceptedWordLength();
		int max = wordToImage.getMaxAcceptedWordLength();
		// The range is inclusive: with min 4 and max 6, nextInt(3) gives 0 to 2, so the length is
		// 4, 5 or 6. When max is not above min the length is min, which also keeps nextInt from
		// getting a zero or negative bound.
		Integer length = Integer.valueOf(min + (max > min ? random.nextInt(max - min + 1) : 0));
		String word = wordGenerator.getWord(length, locale);
		BufferedImage image;
		// Any failure while drawing, errors included, is rethrown as CaptchaException before the
		// bridge is updated, so the bridge keeps the previous word.
		try {
			image = wordToImage.getImage(word);
		} catch (Throwable e) {
			throw new CaptchaException(e);
		}
		wordBridge.setGeneratedWord(word);
		return new SampleGimpy("Enter the characters shown", image, word);
	}
}
