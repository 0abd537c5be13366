/*
 * Sets up the JCaptcha list engine with one image captcha factory. It makes random words from a
 * fixed letter set and draws them in black, decorated text. The words use twisted random fonts
 * sized 34 to 40 over a 260 by 70 funky background. The engine keeps the factory's WordBridge, so
 * other code can read it through getWordBridge once buildInitialFactories has run.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha.engine;

import com.ralvafen.facesone.component.captcha.jcaptcha.factory.SampleGimpyFactory;
import com.ralvafen.facesone.component.captcha.jcaptcha.service.WordBridge;
import com.octo.captcha.component.image.backgroundgenerator.FunkyBackgroundGenerator;
import com.octo.captcha.component.image.color.SingleColorGenerator;
import com.octo.captcha.component.image.fontgenerator.TwistedRandomFontGenerator;
import com.octo.captcha.component.image.textpaster.DecoratedRandomTextPaster;
import com.octo.captcha.component.image.textpaster.TextPaster;
import com.octo.captcha.component.image.wordtoimage.ComposedWordToImage;
import com.octo.captcha.component.word.wordgenerator.RandomWordGenerator;
import com.octo.captcha.engine.image.ListImageCaptchaEngine;
import com.octo.captcha.image.ImageCaptchaFactory;

import java.awt.Color;

public class SampleListImageCaptchaEngine extends ListImageCaptchaEngine {
	private WordBridge wordBridge;

	protected void buildInitialFactories() {
		// Both word length bounds given to the paster are 5, so the pasted text is five characters
		// long.
		TextPaster randomPaster = new DecoratedRandomTextPaster(
				new Integer(5), new Integer(5),
				new SingleColorGenerator(Color.BLACK), null);
		ImageCaptchaFactory factory = new SampleGimpyFactory(
				new RandomWordGenerator(
						"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghigklmnopqrstuvwxyz"),
				new ComposedWordToImage(
						new TwistedRandomFontGenerator(new Integer(34),
								new Integer(40)),
						new FunkyBackgroundGenerator(new Integer(260),
								new Integer(70)), randomPaster));
        // The cast holds because factory was just built as a SampleGimpyFactory; until this method
        // runs, wordBridge is null.
        wordBridge=((SampleGimpyFactory)factory).getWordBridge();
       ImageCaptchaFactory[] characterFactory={factory};
		addFactories(characterFactory);
	}

	public WordBridge getWordBridge() {
		return wordBridge;
	}

}
