/*
 * Renders code-table HTML and JavaScript fragments from Velocity templates held in a fixed
 * classpath folder. Each public method puts the tag model, or a CodeTableTemplateContext for
 * scripts, into a fresh VelocityContext and merges one template. It then trims the output and
 * strips every CR and LF, so the result is a single line. Any failure is rethrown as an unchecked
 * RuntimeException, and parsed templates are kept in a static map keyed by file name.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.velocity.VelocityEngineFactory;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class CodeTableTemplate {
	static final String FUNC_SHOW_DESC_FROM_SERVER = "showDescFromServer";
	static final String FUNC_SHOW_DESC_FROM_SERVER_DIF = "showDescFromServerDif";
	static final String FUNC_CHECK_CODE_FROM_SERVER = "checkCodeFromServer";
	static final String FUNC_CHECK_CODE_FROM_SERVER_DIF = "checkCodeFromServerDif";
	static final String FUNC_CHECK_CODE_WITH_ARRAY = "checkCodeWithArray";
	static final String FUNC_CHECK_CODE_WITH_ARRAY_DIF = "checkCodeWithArrayDif";
	static final String FUNC_SHOW_DESC_WITH_ARRAY = "showDescWithArray";
	static final String FUNC_SHOW_DESC_WITH_ARRAY_DIF = "showDescWithArrayDif";
	
	/**
	 * Filled lazily by getTemplate and never cleared, so after the first load of a name, later
	 * calls reuse that parsed template.
	 */
	private static Map<String, Template> cache = new HashMap<String, Template>();
	private static final String _TEMPLATE_LOC = "com/ralvafen/foundation/module/tag/i18n/lang/templates/";
	
	/**
	 * Builds the blur script with two merges of codejs.vm. The first uses the method named by
	 * codeCheckFunc, and its output replaces codeCheckFunc on the context. The second uses
	 * codeBlurHandler and so sees the generated check code. A non-blank beforeBlur is first split
	 * on semicolons into beforeBlurs, so "a();b()" becomes a() and b(). Because the context is
	 * changed in place, call this only once per context; a second call would pass the generated
	 * script as the method name.
	 */
	public static String getBlurHandler(CodeTableTemplateContext cttCtx) {
		String beforeBlur = cttCtx.getBeforeBlur();
		if(StringUtils.isNotBlank(beforeBlur)){
			String[] beBlurAry = beforeBlur.split(";");
			cttCtx.setBeforeBlurs(beBlurAry);
		}
		
		//Obtain code check function code
		String codeCheckFunc = getCodeJs(cttCtx, cttCtx.getCodeCheckFunc());
		cttCtx.setCodeCheckFunc(codeCheckFunc);
		
		return getCodeJs(cttCtx, "codeBlurHandler");
	}

	/**
	 * Get the combo html
	 * 
	 * @param model
	 */
	public static String getComboHtml(CodeTableTagModel model) {
		try {
			Template template = getTemplate("combohtml.vm");
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			ctx.put("model", model);

			template.merge(ctx, writer);

			// Line breaks are removed, not replaced by spaces, so template text split across lines
			// is joined directly.
			String html = writer.toString().trim();

			// remove line breaks
			html = StringUtils.remove(html, '\n');
			html = StringUtils.remove(html, '\r');

			return html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Get the selection html
	 * 
	 * @param model
	 */
	public static String getSelectHtml(CodeTableTagModel model) {
		try {
			Template template = getTemplate("selecthtml.vm");
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			ctx.put("model", model);

			template.merge(ctx, writer);

			String html = writer.toString().trim();

			// remove line breaks
			html = StringUtils.remove(html, '\n');
			html = StringUtils.remove(html, '\r');

			return html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Get the code text html
	 */
	public static String getCodeText(CodeTableTagModel model) {
		return getCodeHtml(model, "codeText");
	}
	
	/**
	 * Get the desc text html
	 */
	public static String getDescText(CodeTableTagModel model) {
		return getCodeHtml(model, "descText");
	}
	
	public static String getOneDescText(CodeTableTagModel model) {
		return getCodeHtml(model, "oneDescText");
	}
	
	/**
	 * Get the text area html
	 */
	public static String getTextArea(CodeTableTagModel model) {
		return getCodeHtml(model, "textarea");
	}

	/**
	 * Shared by the four text-style getters. The only thing that differs between them is the
	 * control name (codeText, descText, oneDescText or textarea) passed to codehtml.vm alongside
	 * the model.
	 */
	private static String getCodeHtml(CodeTableTagModel model, String control) {
		try {
			Template template = getTemplate("codehtml.vm");
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			ctx.put("control", control);
			ctx.put("model", model);

			template.merge(ctx, writer);

			String html = writer.toString().trim();
			// remove line breaks
			html = StringUtils.remove(html, '\n');
			html = StringUtils.remove(html, '\r');

			return html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Exposes one reserved UID per record as uids, for example reserveUIDs(4) for four records.
	 * With null or empty tableData no uids entry is added, so the template sees it as undefined.
	 */
	public static String getRadioGroupHtml(CodeTableTagModel model) {
		try {
			Template template = getTemplate("radiogrouphtml.vm");
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			
			if(model.getTableData() != null && model.getTableData().length > 0){
				ctx.put("uids", HtmlUtils.reserveUIDs(model.getTableData().length));
			}

			ctx.put("model", model);

			template.merge(ctx, writer);

			String html = writer.toString().trim();
			// remove line breaks
			html = StringUtils.remove(html, '\n');
			html = StringUtils.remove(html, '\r');

			return html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	private static String getCodeJs(CodeTableTemplateContext cttCtx, String method) {
		try {
			Template template = getTemplate("codejs.vm");
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			ctx.put("method", method);
			ctx.put("table", cttCtx);
			ctx.put("contextpath", cttCtx.getContextpath());

			template.merge(ctx, writer);

			String js = writer.toString().trim();
			// remove line breaks
			js = StringUtils.remove(js, '\n');
			js = StringUtils.remove(js, '\r');
			
			return js;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * On a miss, the engine from VelocityEngineFactory loads the folder path plus the name. If
	 * that load throws, the put is never reached, so nothing is cached for that name.
	 */
	private static Template getTemplate(String name) throws ResourceNotFoundException,
			ParseErrorException, Exception {
		
		if (cache.containsKey(name)) {
			return cache.get(name);
		}
		Template template = VelocityEngineFactory.getInstance().getTemplate(_TEMPLATE_LOC + name);
		cache.put(name, template);
		return template;
	}
}
