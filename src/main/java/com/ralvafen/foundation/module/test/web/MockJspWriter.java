/*
 * Writer that keeps all output in memory for inspection through getContent. Each print and println
 * overload turns its argument into a String and ends in write(String), which appends to one
 * buffer. clear, clearBuffer and close all empty that buffer, flush leaves it as it is, and
 * writing after close still appends.
 */
package com.ralvafen.foundation.module.test.web;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * mock JspWriter
 */
public class MockJspWriter extends JspWriter {
	private StringBuffer data = new StringBuffer();

	public MockJspWriter() {
		// Buffer size zero without autoflush; getRemaining accordingly reports 0.
		super(0, false);
	}

	public void clear() throws IOException {
		data.delete(0, data.length());
	}

	public void clearBuffer() throws IOException {
		clear();
	}

	public void close() throws IOException {
		clear();
	}

	public void flush() throws IOException {
		// do nothing
	}

	public int getRemaining() {
		return 0;
	}

	public void newLine() throws IOException {
		data.append('\n');
	}

	public void print(boolean val) throws IOException {
		write(val + "");
	}

	public void print(char val) throws IOException {
		write(val + "");
	}

	public void print(int val) throws IOException {
		write(val + "");
	}

	public void print(long val) throws IOException {
		write(val + "");
	}

	public void print(float val) throws IOException {
		write(val + "");
	}

	public void print(double val) throws IOException {
		write(val + "");
	}

	public void print(char[] cval) throws IOException {
		write(cval);
	}

	public void print(Object val) throws IOException {
		// A null object is written as the text null.
		write(val + "");
	}

	public void print(String val) throws IOException {
		write(val);
	}

	public void println() throws IOException {
		write("\n");
	}

	public void println(boolean val) throws IOException {
		write(val + "\n");
	}

	public void println(char val) throws IOException {
		write(val + "\n");
	}

	public void println(int val) throws IOException {
		write(val + "\n");
	}

	public void println(long val) throws IOException {
		write(val + "\n");
	}

	public void println(float val) throws IOException {
		write(val + "\n");
	}

	public void println(double val) throws IOException {
		write(val + "\n");
	}

	public void println(char[] val) throws IOException {
		write(val);
		// This goes through write(int), so the newline is appended as a character.
		write('\n');
	}

	public void println(String val) throws IOException {
		write(val + "\n");
	}

	public void println(Object obj) throws IOException {
		write(obj + "\n");
	}

	public void write(char[] cbuf, int off, int len) throws IOException {
		write(new String(cbuf, off, len));
	}

	public void write(String s) throws IOException {
		data.append(s);
	}

	public String getContent() {
		return data.toString();
	}

	public void write(char cbuf[]) throws IOException {
		write(new String(cbuf));
	}

	public void write(int c) throws IOException {
		// Only the low 16 bits become the character; for example, 65 appends A.
		write(String.valueOf((char) c));
	}

	public void write(String str, int off, int len) throws IOException {
		// Takes len characters starting at off. For example, (hello, 1, 3) appends ell, and a
		// range past the end throws StringIndexOutOfBoundsException.
		write(str.substring(off, off + len));
	}

}
