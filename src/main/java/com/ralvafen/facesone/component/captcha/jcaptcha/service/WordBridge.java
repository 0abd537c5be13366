/*
 * Mutable holder for one generated captcha word, shared between the code that sets it and the code
 * that reads it.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha.service;

public class WordBridge {
	String generatedWord;

	public String getGeneratedWord() {
		return generatedWord;
	}

	public void setGeneratedWord(String generatedWord) {
		this.generatedWord = generatedWord;
	}
	
}
