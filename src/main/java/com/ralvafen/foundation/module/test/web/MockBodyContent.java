/*
 * Body content that keeps no text of its own. Every print, println and write call becomes a String
 * and is passed to the MockJspWriter given at construction, and getString, getReader and writeOut
 * read that writer's current content. A test can therefore share one writer between the tag body
 * and its assertions. clear empties the shared writer, while clearBuffer and close leave it
 * unchanged.
 */
package com.ralvafen.foundation.module.test.web;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Mock BodyContent
 */
public class MockBodyContent extends BodyContent {
	private MockJspWriter writer = null;

	public MockBodyContent(MockJspWriter writer) {
		// No enclosing writer is set; all output goes to the writer field instead.
		super(null);
		this.writer = writer;
	}

	public Reader getReader() {
		// Each call returns a new reader over the content at that moment, so later writes are not
		// visible through it.
		return new StringReader(this.writer.getContent());
	}

	public String getString() {
		return this.writer.getContent();
	}

	public void writeOut(Writer out) throws IOException {
		out.write(this.getString());
	}

	public void clear() throws IOException {
		this.writer.clear();
	}

	public void clearBuffer() throws IOException {
		// do nothing
	}

	public void close() throws IOException {
		// do nothing
	}

	/**
	 * Always 0; nothing here tracks buffer space.
	 */
	public int getRemaining() {
		return 0;
	}

	public void newLine() throws IOException {
		// A line break is always a single newline character, whatever the platform line separator
		// is.
		print('\n');
	}

	public void print(boolean val) throws IOException {
		print(val + "");
	}

	public void print(char val) throws IOException {
		print(val + "");
	}

	public void print(int val) throws IOException {
		print(val + "");
	}

	public void print(long val) throws IOException {
		print(val + "");
	}

	public void print(float val) throws IOException {
		print(val + "");
	}

	public void print(double val) throws IOException {
		print(val + "");
	}

	public void print(char[] cval) throws IOException {
		print(new String(cval));
	}

	/**
	 * A null object prints as the text null through string concatenation.
	 */
	public void print(Object val) throws IOException {
		print(val + "");
	}

	public void print(String val) throws IOException {
		writer.write(val);
	}

	public void println() throws IOException {
		print('\n');
	}

	public void println(boolean val) throws IOException {
		print(val);
		println();
	}

	public void println(char val) throws IOException {
		print(val);
		println();
	}

	public void println(int val) throws IOException {
		print(val);
		println();
	}

	public void println(long val) throws IOException {
		print(val);
		println();
	}

	public void println(float val) throws IOException {
		print(val);
		println();
	}

	public void println(double val) throws IOException {
		print(val);
		println();
	}

	public void println(char[] val) throws IOException {
		print(val);
		println();
	}

	public void println(String val) throws IOException {
		print(val);
		println();
	}

	public void println(Object val) throws IOException {
		print(val);
		println();
	}

	/**
	 * Adds the chunk as it is, so output written in several chunks reads as one text.
	 */
	public void write(char[] cbuf, int off, int len) throws IOException {
		print(new String(cbuf, off, len));
	}
}
