/*
 * TokenInputStream wraps a byte stream with a pushback stack, so a lexer can read ahead and return
 * characters it did not consume. cur always holds the last value read or pushed back.
 */
package com.ralvafen.pub.wincony.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public class TokenInputStream extends InputStream{
	
	private InputStream in = null; //流
	private int cur = -1; //当前
	private Stack<Integer> backs = new Stack<Integer>(); //回退的字符集合
	
	
	
	
	public TokenInputStream(InputStream in){
		this.in = in;
	}
	/**
	 * getBytes uses the platform default charset, so a non-ASCII character can arrive as several
	 * read() values.
	 */
	public TokenInputStream(String s){
		in = new ByteArrayInputStream(s.getBytes());
	}
	
	
	public int read() throws IOException {
		if(backs.isEmpty()){
			cur = in.read();
		}else{
			// Pushed-back values are replayed last-in first-out, so push several characters in
			// reverse order.
			cur = backs.pop();
		}
		return cur;
	}
	/**
	 * 当前字符
	 * @return
	 */
	public int cur(){
		return cur;
	}
	/**
	 * 回退字符
	 * @param c
	 */
	public void back(int c){
		backs.push(c);
		// Setting cur here makes cur() report the returned character until the next read.
		cur = c;
	}
	
	/**
	 * 下一个字符
	 * @return
	 * @throws IOException
	 */
	public int next() throws IOException{
		return this.read();
	}
}
