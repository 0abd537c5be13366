/*
 * Renders FreeMarker templates found on the classpath with a map of values, either into a caller's
 * stream or into a UTF-8 string. One shared configuration, built once when the class loads, serves
 * every call.
 */
package com.ralvafen.pub.ccp.util;

import com.ralvafen.pub.util.Env;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public class FreeMarkerTool {
	/**
	 * Shared by all calls and set up once in the static block below.
	 */
	private static final Configuration cfg;
	static {
		cfg = new Configuration();
		try {
			// Names passed to process resolve from the classpath root, so "mail/welcome.ftl" is
			// looked up as "/mail/welcome.ftl".
			TemplateLoader tl = new ClassTemplateLoader(FreeMarkerTool.class, "/");
			cfg.setTemplateLoader(tl);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		cfg.setDateFormat(Env.DATE_DEFAULT_FORMAT);
		cfg.setDefaultEncoding("utf-8");
		cfg.setOutputEncoding("utf-8");
	}
	
	private FreeMarkerTool() {
		
	}
	
	public static String process(String templateFileName, Map<String, ? extends Object> valueMap) throws IOException, TemplateException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		process(templateFileName, valueMap, out);
		return new String(out.toByteArray(), "utf-8");
	}
	
	public static void process(String templateFileName, Map<String, ? extends Object> valueMap, OutputStream out) throws IOException, TemplateException {
		Template template = cfg.getTemplate(templateFileName);
		// Wraps model values as beans so templates can reach their properties and methods.
		template.setObjectWrapper(ObjectWrapper.BEANS_WRAPPER);
		Writer w = new OutputStreamWriter(out, "utf-8");
		template.process(valueMap, w);
	}
}
