/*
 * Compiles a "client{...}" condition string into statements, each holding a section variable, an
 * item variable and a relation, joined left to right by && or ||. Compiled translators are cached
 * per exact expression text, with separate caches for form and list (table row) rendering. A
 * translator can render the condition as a JavaScript function that calls an editor setter with
 * true or false, wrapped as a Depend XML element by toScript or as a JSON object by toJSON. It can
 * also evaluate the same statements on the server against a business object through a BOResolver.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 将客户端定义表达式转变为javascript公式调用，在默认值和隐显的情况使用到。
 * 
 * root := "client{" exp_root "}" exp_root := exp [ ( "&&" | "||" ) exp_root ]
 * exp := [ "(" ] "$" variable "$" variable relation [ ")" ] relation :=
 * operator_right | operator_between | operator_in | "checked" | "unchecked"
 * variable := ( form | table | item ) "(" <name> ")" "." operator_right :=
 * ( ">" | "<" | "=" | ">=" | "<=" ) <singleValue> operator_between :=
 * " between " <value1> " and " <value2> operator_in := " in "
 * "(" <value> ["," value]* ")"
 */
@SuppressWarnings("unchecked")
public class ClientExpressionTranslator {

	// or 的逻辑表示
	private static final String _OR = "||";
	// and 的逻辑表示
	private static final String _AND = "&&";
	// 动态函数的序列号
	private static int seq = 0;
	// 0 表示没有&& 或 || 逻辑表达式, 标示单个表达式
	//1 表示有逻辑表达式
	private int logicExp = 0;

	/**
	 * Chosen once at construction; when true every template addresses a table row's cell editors
	 * through the rowid variable instead of the form's editors.
	 */
	private boolean isList = false;
	
	// 表达式集合
	private List<Statement> statements = new ArrayList<Statement>();
	// 逻辑表达式集合
	private List<String> logicOper = new ArrayList<String>();

	// 生成逻辑语句的模板
	private static final String scriptTemplate1 = "__ff.${funcName} = function(p1, p2){"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params2})}}";
	
	/**
	 * List variant: the generated function takes rowid from its last argument, so callers must
	 * pass the row id after any other arguments.
	 */
	private static final String scriptTemplateList1 = "__ff.${funcName} = function(p1, p2){ var rowid = arguments[arguments.length - 1];"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params2})}}";

	// 生成逻辑语句的模板
	private static final String scriptTemplate2 = "__ff.${funcName} = function(p1, p2){"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params2})}}";
	
	private static final String scriptTemplateList2 = "__ff.${funcName} = function(p1, p2){ var rowid = arguments[arguments.length - 1];"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params2})}}";

	// 生成逻辑语句的模板
	private static final String scriptTemplate3 = "__ff.${funcName} = function(p1, p2){"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params2})}}";
	
	private static final String scriptTemplateList3 = "__ff.${funcName} = function(p1, p2){ var rowid = arguments[arguments.length - 1];"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params1});"
			+ "}else{oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params2})}}";

	// 生成逻辑语句的模板
	private static final String scriptTemplate4 = "__ff.${funcName} = function(p1, p2){"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params1});}"
			+ "else{oPage.getControl('${oForm}')._editors['${editor}'].set${prop2}(${params2})}}";
	
	private static final String scriptTemplateList4 = "__ff.${funcName} = function(p1, p2){ var rowid = arguments[arguments.length - 1];"
			+ "if (${server_exp}${decision}){ "
			+ "  oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params1});}"
			+ "else{oPage.getControl('${oForm}')._tableRows[rowid]._cellEditors['${editor}'].set${prop2}(${params2})}}";

	// 生成语句关系表达式的模板
	// 大于小于以及等于的表达式
	private static final String booleanTemplate1 = "(oPage.E('${section}', '${handler}').get${prop}() ${operator} ${value})";
	
	/**
	 * oPage.T reads the cell of the current row; rowid is only declared by the list script
	 * templates, so this template only works inside one of them.
	 */
	private static final String booleanTemplateList1 = "(oPage.T('${section}', '${handler}', rowid).get${prop}() ${operator} ${value})";

	// 在两个数之间的表达式
	private static final String booleanTemplate2 = "(oPage.E('${section}', '${handler}').get${prop}() >= ${value1} && oPage.E('${section}', '${handler}').get${prop}() <= ${value2}) ";
	
	private static final String booleanTemplateList2 = "(oPage.T('${section}', '${handler}', rowid).get${prop}() >= ${value1} && oPage.T('${section}', '${handler}', rowid).get${prop}() <= ${value2}) ";

	// in表达式
	private static final String booleanTemplate3 = "(wincony.toolkit.EditorUtils.valueIn(oPage"
			+ ".E('${section}', '${handler}').get${prop}(), ${valueList}))";
	
	/**
	 * ${valueList} is filled by populateValue with a JavaScript array literal such as [1, 2,3].
	 */
	private static final String booleanTemplateList3 = "(wincony.toolkit.EditorUtils.valueIn(oPage"
			+ ".T('${section}', '${handler}', rowid).get${prop}(), ${valueList}))";

	// 复选框是否选中的表达式
	private static final String booleanTemplate4 = "wincony.ria.editors.BooleanCheckBoxEditor" +
			".isValueEqual(oPage.E('${section}', '${handler}').getValue(),'true')";
	
	/**
	 * Like the other checkbox template, it ignores ${prop} and ${value} and always compares
	 * getValue() with the string 'true'.
	 */
	private static final String booleanTemplateList4 = "wincony.ria.editors.BooleanCheckBoxEditor" +
			".isValueEqual(oPage.T('${section}', '${handler}', rowid).getValue(),'true')";

	/**
	 * Keyed by the exact expression text, so the same condition with different spacing is compiled
	 * and cached separately.
	 */
	private static final Map<String, ClientExpressionTranslator> translators = new ConcurrentHashMap<String, ClientExpressionTranslator>();
	
	private static final Map<String, ClientExpressionTranslator> listTranslators = new ConcurrentHashMap<String, ClientExpressionTranslator>();
	
	
	private ClientExpressionTranslator() {
		
	}
	
	private ClientExpressionTranslator(boolean isList) {
		this.isList = isList;
		
	}
	
	/**
	 * 获得表达式解析器，同一个表达式使用一个解析器以缓存解析的结果。
	 * 
	 * @param expression
	 *            以"client{"开头，以"}"结尾的表达式
	 */
	public static ClientExpressionTranslator getTransaltor(String expression) {
		// Defaults to form mode.
		return getTransaltor(expression, false);
	}
	
	/**
	 * 获得表达式解析器，同一个表达式使用一个解析器以缓存解析的结果。
	 * 
	 * @param expression
	 *            以"client{"开头，以"}"结尾的表达式
	 */
	public static ClientExpressionTranslator getTransaltor(String expression, boolean isList) {
		// Form and list translators live in separate caches because they render different
		// templates for the same text.
		if (isList)
			return getListTranslator(expression);
		return getFormTranslator(expression);
	}
	
	private static ClientExpressionTranslator getListTranslator(String expression) {
		// Fast path without the lock; creation below is rechecked under the class lock, so each
		// expression is compiled at most once per cache. If compile throws, nothing is stored and
		// the next call tries again.
		if (listTranslators.containsKey(expression))
			return listTranslators.get(expression);
		synchronized (ClientExpressionTranslator.class) {
			if (listTranslators.containsKey(expression))
				return listTranslators.get(expression);
			ClientExpressionTranslator t = new ClientExpressionTranslator(true);
			t.compile(expression);
			listTranslators.put(expression, t);
			return t;
		}
	}

	private static ClientExpressionTranslator getFormTranslator(String expression) {
		if (translators.containsKey(expression))
			return translators.get(expression);
		synchronized (ClientExpressionTranslator.class) {
			if (translators.containsKey(expression))
				return translators.get(expression);
			ClientExpressionTranslator t = new ClientExpressionTranslator();
			t.compile(expression);
			translators.put(expression, t);
			return t;
		}
	}

	/**
	 * Synchronized so concurrent callers get distinct numbers for function names; the counter
	 * restarts at 0 instead of overflowing into negative values.
	 */
	private static synchronized int nextSeq() {
		if (seq == Integer.MAX_VALUE) {
			seq = 0;
		}
		return seq++;
	}

	/**
	 * Precondition: props holds at least one map, and at least one map per statement in the logic
	 * case; each map must carry prop2, and handler and eventName are written into the Depend
	 * element.
	 */
	public String toScript(List<Map<String, Object>> props) {
		StringBuffer xml = new StringBuffer();
		if (logicExp == 0) {
			// A single condition uses only the first map; any further maps are ignored.
			Map<String, Object> prop = props.get(0);
			Statement stat = statements.get(0);
			xml.append(wrapDependXml(toOneExprScript(stat, prop), prop));
		} else {
			// One shared script is rendered, then one Depend element is written per map, each
			// carrying its own section, event and handler but the first map's function name, so
			// every trigger calls the same generated function.
			String script = toLogicExprScript(props);
			for (Map<String, Object> prop : props) {
				prop.put("funcName", props.get(0).get("funcName"));
				xml.append(wrapDependXml(script, prop));
				xml.append('\n');
			}
		}
		return xml.toString();
	}

	/**
	 * 转为符合特定客户端的javascript
	 * 
	 * @param props
	 *            js模板中需要替换的字段
	 * @param svrExp
	 *            服务器端表达式
	 */
	public  String toJSON(List<Map<String, Object>> props, String svrExp, String opt) {
		// Same flow as toScript, but each entry becomes a JSON object in which ${server_exp} is
		// replaced by svrExp + opt.
		StringBuilder sb = new StringBuilder();
		if (logicExp == 0) {
			Map<String, Object> prop = props.get(0);
			Statement stat = statements.get(0);
			dependToJSON(toOneExprScript(stat, prop), prop, svrExp, opt, sb);
		} else {
			String script = toLogicExprScript(props);
			for (Map<String, Object> prop : props) {
				prop.put("funcName", props.get(0).get("funcName"));
				dependToJSON(script, prop, svrExp, opt, sb);
			}

		}
		return sb.toString();

	}

	/**
	 * 把逻辑表达式转换为一个公式调用
	 */
	private String toLogicExprScript(List<Map<String, Object>> props) {
		// 当前是第几个表达式
		int i = 0;
		// Holds the combined boolean text, e.g. "(A)&&(B)" for two statements joined by &&.
		StringBuffer sb = new StringBuffer();
		String template = null;
		for (Statement stat : statements) {
			Map<String, Object> prop = props.get(i);
			String formName = stat.getSection().getName();
			// 动态函数名称
			String funcName = "func_" + formName.replaceAll("[#]", "_")
					+ "_item_" + nextSeq();
			// Each statement stores its own function name, but only the first one reaches the
			// outer template, because only it is filled when i is 0.
			prop.put("funcName", funcName);
			// For "value>18" the left side is "value", so ${prop} becomes "Value" and the check
			// reads getValue().
			prop.put("prop", StringUtils.capitalize(stat.getExp().getLeft()));
			prop.put("params1", "true");
			prop.put("params2", "false");
			// 链接符
			prop.put("operator", RelaExpression.getOperatorStr(stat.getExp()
					.getOp()));
			// prop2 must be present in the caller's map; it names the setter, e.g. "visible" gives
			// setVisible(true) or setVisible(false).
			prop.put("prop2", StringUtils.capitalize(prop.get("prop2")
					.toString()));
			prop.put("section", stat.getSection().getName());
			// 填充要比较的值
			populateValue(prop, stat);
			// Only the first statement's operator picks the outer template; the later statements
			// contribute only their boolean pieces.
			String booleanTemplate = getDecisionTemplateByOper(stat.getExp()
					.getOp());
			// For an unchecked condition the checkbox test is negated, e.g.
			// "!(…isValueEqual(…,'true'))".
			if ("unchecked".equals(stat.getExp().getLeft())) {
				booleanTemplate = "!(" + booleanTemplate + ")";
			}
			if (i == 0) {
				template = getTemplateByOper(stat.getExp().getOp());
			}
			// Replaces every literal ${key} with the trimmed value. Placeholders with no matching
			// key, such as ${server_exp}, stay in the text for dependToJSON.
			for (String key : prop.keySet()) {
				// 把映入的值都复制到模板中去
				booleanTemplate = booleanTemplate.replaceAll("\\x24\\x7B" + key
						+ "\\x7D", String.valueOf(prop.get(key)).trim());
				if (i == 0) {
					template = template.replaceAll("\\x24\\x7B" + key
							+ "\\x7D", String.valueOf(prop.get(key))
							.trim());
				}
			}
			sb.append(booleanTemplate);
			// logicOper holds one operator fewer than there are statements, so the operator goes
			// after every piece but the last; there is no grouping beyond each piece's own
			// parentheses.
			if (i < logicOper.size()) {
				sb.append(logicOper.get(i));
			}
			i++;
		}
		// The decision is substituted after all other keys, so the text inserted here is not
		// scanned for placeholders again.
		template = template.replaceAll("\\x24\\x7Bdecision\\x7D",
				sb.toString());
		return template;
	}

	/**
	 * 把一个表达式转换为公式
	 */
	private String toOneExprScript(Statement stat, Map<String, Object> prop) {
		String formName = stat.getSection().getName();
		// 动态函数名称
		String funcName = "func_" + formName + "_item_" + nextSeq();
		prop.put("funcName", funcName);
		prop.put("prop", StringUtils.capitalize(stat.getExp().getLeft()));
		prop.put("params1", "true");
		prop.put("params2", "false");

		// 链接符
		prop.put("operator", RelaExpression.getOperatorStr(stat.getExp()
				.getOp()));
		prop.put("prop2", StringUtils.capitalize(prop.get("prop2").toString()));
		prop.put("section", stat.getSection().getName());
		// 填充要比较的值
		populateValue(prop, stat);
		String booleanTemplate = getDecisionTemplateByOper(stat.getExp()
				.getOp());
		if ("unchecked".equals(stat.getExp().getLeft())) {
			booleanTemplate = "!(" + booleanTemplate + ")";
		}
		String template = getTemplateByOper(stat.getExp().getOp());

		// Both templates are filled from the same map: the boolean one with section, handler,
		// prop, operator and value, and the outer one with funcName, oForm, editor, prop2 and
		// params.
		for (String key : prop.keySet()) { // 把映入的值都复制到模板中去
			booleanTemplate = booleanTemplate.replaceAll("\\x24\\x7B" + key
					+ "\\x7D", String.valueOf(prop.get(key)).trim());
			template = template.replaceAll("\\x24\\x7B" + key + "\\x7D", String
					.valueOf(prop.get(key)).trim());
		}
		// The outer template receives the single boolean test as its if condition.
		template = template.replaceAll("\\x24\\x7Bdecision\\x7D",
				booleanTemplate);
		return template;
	}

	/**
	 * The script goes into a CDATA section, so its quotes and comparison signs need no XML
	 * escaping.
	 */
	private String wrapDependXml(String script, Map<String, Object> prop) {
		StringBuffer dependsXml = new StringBuffer();
		dependsXml.append("<Depend formName=\"" + prop.get("section"));
		dependsXml.append("\" funcName=\"" + prop.get("funcName"));
		dependsXml.append("\" event=\"" + prop.get("eventName"));
		dependsXml.append("\" handler=\"" + prop.get("handler"));
		dependsXml.append("\" >");
		dependsXml.append("<![CDATA[");
		dependsXml.append(script);
		dependsXml.append("]]>");
		dependsXml.append("</Depend>");
		return dependsXml.toString();
	}

	private void dependToJSON(String script, Map<String, Object> prop,
			String svrExp, String opt, StringBuilder sb) {
		// Writes one object and a trailing comma; the caller receives a comma-separated run of
		// objects.
		sb.append("{");
		CommonUtils.appendJSONKeyValue("formName", String.valueOf(prop
				.get("section")), sb);
		CommonUtils.appendJSONKeyValue("funcName", String.valueOf(prop
				.get("funcName")), sb);
		CommonUtils.appendJSONKeyValue2("event", String
				.valueOf(prop.get("eventName")), sb);
		CommonUtils.appendJSONKeyValue2("handler", String.valueOf(prop
				.get("handler")), sb);
		String s = script;
		// This is the only place the server-side expression and option are joined into the
		// condition.
		s = s.replaceAll("\\x24\\x7Bserver_exp\\x7D", svrExp + opt);
		CommonUtils.appendJSONKeyValue2("h", s, sb);
		// Drops the final character written by the last appendJSONKeyValue2 call before the brace
		// is closed.
		sb.setLength(sb.length() - 1);
		sb.append("},");
	}

	/**
	 * 填充模板中要比较的值
	 */
	private void populateValue(Map<String, Object> props, Statement stat) {
		// Right-hand values are the raw, untrimmed strings from parsing; quotes are kept, so
		// string literals reach JavaScript still quoted.
		List<Object> data = stat.getExp().getRight();
		// IN 操作
		if (RelaExpression.IN == stat.getExp().getOp()) {
			// IN example: values ["1"," 2","3"] become "[1, 2,3]".
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			for (Object d : data) {
				sb.append(d);
				sb.append(",");
			}
			// Removes the trailing comma; if nothing was appended, the result is "[]".
			if (sb.length() > 1) {
				sb.delete(sb.length() - 1, sb.length());
			}
			sb.append("]");
			props.put("valueList", sb.toString());
		} else if (RelaExpression.BET == stat.getExp().getOp()) // BET 操作
		{
			// BET always has exactly two values, because parsing splits on the first " and ".
			props.put("value1", data.get(0));
			props.put("value2", data.get(1));
		} else if (RelaExpression.OL == stat.getExp().getOp()) { // CheckBox
			// Checkbox conditions store a quoted constant; their templates compare with 'true'
			// instead.
			props.put("value", "'Y'");
		} else // 其它操作
		{
			props.put("value", data.get(0));
		}
	}

	/**
	 * All operators other than IN, BET and OL, that is the five comparisons, share template 3.
	 */
	private String getTemplateByOper(int oper) {
		if (RelaExpression.IN == oper) {
			return isList ? scriptTemplateList1 : scriptTemplate1;
		} else if (RelaExpression.BET == oper) {
			return isList ? scriptTemplateList2 : scriptTemplate2;
		} else if (RelaExpression.OL == oper) { // OL 逻辑公式
			return isList ? scriptTemplateList4 : scriptTemplate4;
		} else {
			return isList ? scriptTemplateList3 : scriptTemplate3;
		}
	}

	/**
	 * The five comparisons share template 1, whose ${operator} comes from getOperatorStr.
	 */
	private String getDecisionTemplateByOper(int oper) {
		if (RelaExpression.IN == oper) {
			return isList ? booleanTemplateList3 : booleanTemplate3;
		} else if (RelaExpression.BET == oper) {
			return isList ? booleanTemplateList2 : booleanTemplate2;
		} else if (RelaExpression.OL == oper) { // OL 逻辑公式
			return isList ? booleanTemplateList4 : booleanTemplate4;
		} else {
			return isList ? booleanTemplateList1 : booleanTemplate1;
		}
	}

	/**
	 * 编译表达式，同一个表达式只编译一次。
	 */
	private void compile(String expression) {
		// Rejects blank input, a missing "client{" prefix or "}" suffix, and an empty body; all
		// failures throw InvalidClientExpressionException.
		if (StringUtils.isBlank(expression)) {
			throw new InvalidClientExpressionException();
		}
		expression = expression.trim();
		if (!expression.startsWith("client{")) {
			throw new InvalidClientExpressionException();
		}
		// 7 is the length of "client{".
		expression = expression.substring(7);
		if (!expression.endsWith("}")) {
			throw new InvalidClientExpressionException();
		}
		expression = expression.substring(0, expression.length() - 1);
		expression = expression.trim();
		if (StringUtils.isBlank(expression)) {
			throw new InvalidClientExpressionException();
		}

		// 检查是否有逻辑表达式
		if (expression.indexOf(_AND) > -1 || expression.indexOf(_OR) > -1) {
			// Any && or || anywhere in the body, even inside a value, selects the logic path,
			// which then requires every part to be wrapped in parentheses.
			logicExp = 1;
			this.statements.addAll(compileLogic(expression));
		} else {
			this.statements.add(compileOneExp(expression));
		}
	}

	private List<Statement> compileLogic(String expression) 
	{
		List<Statement> stats = new ArrayList<Statement>();
		List<String> expList = new ArrayList<String>();

		char[] chars = expression.toCharArray();
		int bIdx = 0;

		// Splits on each && or || from left to right, recording the operators in logicOper in the
		// same order as the pieces.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '|' && chars[i + 1] == '|') {
				expList.add(expression.substring(bIdx, i));
				logicOper.add(_OR);
				// Skips the operator; bIdx then marks the start of the next piece.
				i = i + 2;
				bIdx = i;
			} else if (chars[i] == '&' && chars[i + 1] == '&') {
				expList.add(expression.substring(bIdx, i));
				logicOper.add(_AND);
				i = i + 2;
				bIdx = i;
			}
		}

		// Adds the text after the last operator as the final piece.
		if (bIdx < expression.length()) {
			expList.add(expression.substring(bIdx));
		}

		// 逐个检查表达式的合法性
		for (String temp : expList) {
			// Only the outer parentheses are stripped, e.g. "($form(f).$item(a).value>1)" becomes
			// "$form(f).$item(a).value>1".
			temp = temp.trim();
			if (!temp.startsWith("(")) {
				throw new InvalidClientExpressionException();
			}
			temp = temp.substring(1);
			if (!temp.endsWith(")")) {
				throw new InvalidClientExpressionException();
			}
			temp = temp.substring(0, temp.length() - 1);
			temp = temp.trim();
			if (StringUtils.isBlank(temp)) {
				throw new InvalidClientExpressionException();
			}
			stats.add(compileOneExp(temp));
		}
		return stats;
	}

	/**
	 * 编译单个表达式
	 */
	private Statement compileOneExp(String expression) {
		// Expected shape: "$" variable "$" variable relation, e.g.
		// "$form(f1).$item(age).value>18".
		char[] chars = new char[expression.length()];
		expression.getChars(0, expression.length(), chars, 0);
		Statement stat = new Statement();
		int i = 0;
		if (chars[i] != '$') {
			throw new InvalidClientExpressionException();
		}
		i++;
		// The first variable normally sets the section (form or table); the index returned points
		// just past its '.'.
		i = getVariable(chars, i, stat);
		if (chars[i] != '$') {
			throw new InvalidClientExpressionException();
		}
		i++;
		i = getVariable(chars, i, stat);
		// After "$item(age)." the rest of the text, e.g. "value>18", is the relation.
		this.getRelaExp(chars, i, stat);
		return stat;
	}

	private void getRelaExp(char[] chars, int bIdx, Statement stat) {
		// Multi-character operators are tested before their one-character prefixes: in "value<=5"
		// a search for "=" first would give left "value<". An index above 0 is required, so an
		// empty left side is rejected.
		String str = new String(chars, bIdx, chars.length - bIdx);
		String left = null;
		List<Object> right = new ArrayList<Object>();

		int idx = -1;
		RelaExpression exp = null;
		if ((idx = str.indexOf("<=")) > 0) {
			left = str.substring(0, idx);
			right.add(str.substring(idx + 2));
			exp = RelaExpression.le(left, right);
		} else if ((idx = str.indexOf(">=")) > 0) {
			left = str.substring(0, idx);
			right.add(str.substring(idx + 2));
			exp = RelaExpression.ge(left, right);
		} else if ((idx = str.indexOf("=")) > 0) {
			left = str.substring(0, idx);
			right.add(str.substring(idx + 1));
			exp = RelaExpression.eq(left, right);
		} else if ((idx = str.indexOf("<")) > 0) {
			left = str.substring(0, idx);
			right.add(str.substring(idx + 1));
			exp = RelaExpression.lt(left, right);
		} else if ((idx = str.indexOf(">")) > 0) {
			left = str.substring(0, idx);
			right.add(str.substring(idx + 1));
			exp = RelaExpression.gt(left, right);
		} else if ((idx = str.indexOf(" in ")) > 0) {
			left = str.substring(0, idx);
			// 4 is the length of " in "; the values are the text between the first "(" and the
			// next ")".
			String temp = str.substring(idx + 4);
			if ((idx = temp.indexOf("(")) < 0) {
				throw new InvalidClientExpressionException();
			}
			temp = temp.substring(idx + 1);
			if ((idx = temp.indexOf(")")) < 0) {
				throw new InvalidClientExpressionException();
			}
			temp = temp.substring(0, idx);
			// Splitting on commas keeps surrounding spaces; the comparisons trim later.
			String[] vs = temp.split("[,]");
			right.addAll(Arrays.asList(vs));
			exp = RelaExpression.in(left, right);
		} else if ((idx = str.indexOf(" between ")) > 0) {
			left = str.substring(0, idx);
			// 9 is the length of " between ", and 5 below is the length of " and "; "value between
			// 1 and 5" gives right ["1","5"].
			String temp = str.substring(idx + 9);
			if ((idx = temp.indexOf(" and ")) < 0) {
				throw new InvalidClientExpressionException();
			}
			right.add(temp.substring(0, idx));
			right.add(temp.substring(idx + 5));
			exp = RelaExpression.bet(left, right);
		} else if ("checked".equals(str) || "unchecked".equals(str)) {
			// A checkbox relation is the whole remaining text, so "checked" must stand alone with
			// no spaces around it.
			exp = RelaExpression.OL(str);
		} else {
			throw new InvalidClientExpressionException();
		}
		stat.setExp(exp);
	}

	/**
	 * Reads "keyword(name)." starting at bIdx. status goes 0 to 1 at '(', 1 to 2 at ')', and 2 to
	 * 3 at '.'; any other order, or a text end before '.', throws.
	 */
	private int getVariable(char[] chars, int bIdx, Statement stat) {
		int status = 0;
		int type = 0;
		String name = null;
		int tIdx = -1;
		int i = bIdx;
		for (; i < chars.length; i++) {
			// The keyword before '(' is matched case-insensitively against form, table and item.
			if (chars[i] == '(') {
				status = 1;
				if ("form".equalsIgnoreCase(new String(chars, bIdx, i
						- bIdx))) {
					type = Variable.TYPE_FORM;
				} else if ("table".equalsIgnoreCase(new String(
						chars, bIdx, i - bIdx))) {
					type = Variable.TYPE_TABLE;
				} else if ("item".equalsIgnoreCase(new String(
						chars, bIdx, i - bIdx))) {
					type = Variable.TYPE_ITEM;
				} else {
					throw new InvalidClientExpressionException();
				}
				tIdx = i + 1;
			} else if (chars[i] == ')') {
				if (status == 1) {
					status++;
				} else {
					throw new InvalidClientExpressionException();
				}
				// Name example: "form(f1)." gives "f1".
				name = new String(chars, tIdx, i - tIdx);
			} else if (chars[i] == '.') {
				status++;
				break;
			}
		}
		// status 3 proves '(' , ')' and '.' appeared in order; a ')' before '(' has already
		// thrown.
		if (status != 3) {
			throw new InvalidClientExpressionException();
		}
		if (Variable.TYPE_FORM == type) {
			stat.setSection(new Variable(type, name));
		}
		if (Variable.TYPE_TABLE == type) {
			stat.setSection(new Variable(type, name));
		}
		if (Variable.TYPE_ITEM == type) {
			stat.setItem(new Variable(type, name));
		}
		// Returns the index just after '.', where the next '$' or the relation begins.
		i++;
		return i;
	}

	/**
	 * Evaluate one Business Object by expression.
	 */
	public boolean evaluate(Object bo, BOResolver resolver) {
		WcDataModelNodeService nodeService = (WcDataModelNodeService)BeanFactory.getFactory().getObject(WcDataModelNodeService.class);
		// With no statement matching a data item, the result stays true.
		boolean result = true;
		int i = 0;
		for (Statement s : statements) {
			String sectionName = s.getSection().getName();
			String itemName = s.getItem().getName();

			// Looks up the item by name within the section; every statement needs an item
			// variable, or getItem() is null here.
			WcDisplayItem item = findDisplayItem(sectionName, itemName);
			// Statements whose item is missing or not a data item are skipped without advancing i,
			// so operators pair with evaluated statements, not with statement positions.
			if (item != null && item instanceof WcDataItem) {
				WcDataModelNode node = ((WcDataItem) item).getDataModelNode();
				String fullName = nodeService.getFullNameOfNode(node.getNodeId());
				// Evaluates strictly left to right with Java short-circuit: "a || b && c" is
				// computed as (a || b) && c.
				if (i == 0)
					result = getResult(bo, fullName, s, resolver);
				else {
					// 第 i 个表达式与前面结果之间的逻辑符是 logicOper[i - 1]
					if (i - 1 < logicOper.size()) {
						if (_AND.equals(logicOper.get(i - 1)))
							result = result && getResult(bo, fullName, s,
									resolver);
						else if (_OR.equals(logicOper.get(i - 1)))
							result = result || getResult(bo, fullName, s,
									resolver);
					}
				}
				i++;
			}
		}
		return result;
	}

	private WcDisplayItem findDisplayItem(String sectionName, String itemName) {
		WcDisplayItem item = null;
		Set<WcDisplayItem> items = CommonUtils.getSectionItems(sectionName);
		for (WcDisplayItem tempItem : items) {
			if (itemName.equals(tempItem.getName())) {
				item = tempItem;
				break;
			}
		}
		return item;
	}

	private boolean getResult(Object bo, String fullName, Statement s,
			BOResolver resolver) {
		// fullName is the data model path of the item, and the resolver reads that property from
		// the business object.
		Object tmp = resolver.getProperty(bo, fullName);
		RelaExpression r = s.getExp();
		if (r == null) {
			return BooleanUtils.toBoolean(tmp.toString());
		}
		return evaluateRela(r, tmp);
	}

	private boolean evaluateRela(RelaExpression r, Object b) {
		String left = r.getLeft();
		// checked and unchecked use BooleanUtils.toBoolean on the value's text, so "true", "on"
		// and "yes" count as checked.
		if ("checked".equals(left)) {
			return BooleanUtils.toBoolean(b.toString());
		} else if ("unchecked".equals(left)) {
			return !BooleanUtils.toBoolean(b.toString());
		}
		List<Object> right = r.getRight();
		// Read before the switch; checkbox relations have no right list but returned above.
		String v = right.get(0).toString();
		switch (r.getOp()) {
		case RelaExpression.GT:
			return gt(b, v);
		case RelaExpression.LT:
			return lt(b, v);
		case RelaExpression.EQ:
			return eq(b, v);
		case RelaExpression.GE:
			return ge(b, v);
		case RelaExpression.LE:
			return le(b, v);
		case RelaExpression.IN:
			return in(b, right);
		case RelaExpression.BET:
			String v2 = right.get(1).toString();
			// Between is inclusive at both ends: for "between 1 and 5", the values 1 and 5 both
			// match.
			return ge(b, v) && le(b, v2);
		case RelaExpression.OL:
			return BooleanUtils.toBoolean(b.toString());
		default:
			throw new RuntimeException("Unknown expression " + r.getOp());
		}
	}

	/**
	 * Each listed value is compared with eq, which trims it and strips quotes.
	 */
	private static boolean in(Object left, List<Object> vs) {
		for (Object o : vs) {
			if (eq(left, o.toString()))
				return true;
		}
		return false;
	}

	private static boolean ge(Object left, String v) {
		return !lt(left, v);
	}

	private static boolean lt(Object left, String v) {
		v = v.trim();
		String l = left.toString();
		// A quoted value forces a string comparison: left "10" against "'9'" gives "10" < "9",
		// which is true.
		if (v.startsWith("'")) {
			return l.compareTo(v.substring(1, v.length() - 1)) < 0;
		} else if (NumberUtils.isNumber(l) && NumberUtils.isNumber(v)) {
			return new BigDecimal(l).compareTo(new BigDecimal(v)) < 0;
		} else {
			throw new RuntimeException("lt compare string and number " + l + ":"
					+ v);
		}
	}

	private static boolean le(Object left, String v) {
		// Defined as not greater, so equal values satisfy le; the same holds for ge through lt.
		return !gt(left, v);
	}

	private static boolean gt(Object left, String v) {
		v = v.trim();
		String l = left.toString();
		if (v.startsWith("'")) {
			return l.compareTo(v.substring(1, v.length() - 1)) > 0;
		} else if (NumberUtils.isNumber(l) && NumberUtils.isNumber(v)) {
			return new BigDecimal(l).compareTo(new BigDecimal(v)) > 0;
		} else {
			throw new RuntimeException("gt compare string and number " + l + ":"
					+ v);
		}
	}

	/**
	 * Always a string comparison after stripping quotes, so "1.0" does not equal 1.
	 */
	private static boolean eq(Object left, String v) {
		v = v.trim();
		String l = left.toString();
		if (v.startsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return l.compareTo(v) == 0;
	}

	/**
	 * A variable within an expression, like a form, table or item reference.
	 */
	public static class Variable {
		/**
		 * A form or table variable becomes the statement's section; an item variable becomes its
		 * item.
		 */
		public static final int TYPE_FORM = 1;
		public static final int TYPE_ITEM = 2;
		public static final int TYPE_TABLE = 3;
		private int type;
		private String name;

		public Variable(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return "Variable[" + name + "," + this.getType() + "]";
		}
	}

	/**
	 * A relation expression, like &gt;, &lt;, =, &gt;=, &lt;=, in, between,
	 * checked or unchecked.
	 */
	public static class RelaExpression {
		/**
		 * Operator codes; evaluateRela switches on them, and getOperatorStr maps the five
		 * comparisons to JavaScript.
		 */
		public static final int GT = 1;
		public static final int LT = 2;
		public static final int EQ = 3;
		public static final int GE = 4;
		public static final int LE = 5;
		public static final int IN = 6;
		public static final int BET = 7;
		public static final int OL = 8;

		private String left;
		private int op;
		private List<Object> right = null;

		/**
		 * IN, BET and OL return null; their templates have no ${operator}.
		 */
		public static String getOperatorStr(int oper) {
			switch (oper) {
			case RelaExpression.GT:
				return ">";
			case RelaExpression.LT:
				return "<";
			case RelaExpression.EQ:
				// Equality is rendered as JavaScript "==".
				return "==";
			case RelaExpression.GE:
				return ">=";
			case RelaExpression.LE:
				return "<=";
			default:
				return null;
			}
		}

		private RelaExpression(String left, List<Object> right, int op) {
			this.left = left;
			this.right = right;
			this.op = op;
		}

		public static RelaExpression gt(String left, List<Object> right) {
			return new RelaExpression(left, right, GT);
		}

		public static RelaExpression lt(String left, List<Object> right) {
			return new RelaExpression(left, right, LT);
		}

		public static RelaExpression eq(String left, List<Object> right) {
			return new RelaExpression(left, right, EQ);
		}

		public static RelaExpression ge(String left, List<Object> right) {
			return new RelaExpression(left, right, GE);
		}

		public static RelaExpression le(String left, List<Object> right) {
			return new RelaExpression(left, right, LE);
		}

		public static RelaExpression in(String left, List<Object> right) {
			return new RelaExpression(left, right, IN);
		}

		public static RelaExpression bet(String left, List<Object> right) {
			return new RelaExpression(left, right, BET);
		}

		// 复选框 checked / unchecked 表达式
		public static RelaExpression OL(String left) {
			// The right list stays null; left holds "checked" or "unchecked".
			return new RelaExpression(left, null, OL);
		}

		public String getLeft() {
			return left;
		}

		public int getOp() {
			return op;
		}

		public List<Object> getRight() {
			return right;
		}

		@Override
		public String toString() {
			return "Expression:" + left + " " + this.getOp() + " " + right;
		}
	}

	/**
	 * A statement: section, item and relation expression.
	 */
	public static class Statement {
		/**
		 * The section is set by a form or table variable, and the item by an item variable; a
		 * later variable of the same kind replaces an earlier one.
		 */
		private Variable section = null;
		private Variable item = null;
		private RelaExpression exp = null;

		public Variable getSection() {
			return section;
		}

		public void setSection(Variable section) {
			this.section = section;
		}

		public Variable getItem() {
			return item;
		}

		public void setItem(Variable item) {
			this.item = item;
		}

		public RelaExpression getExp() {
			return exp;
		}

		public void setExp(RelaExpression exp) {
			this.exp = exp;
		}
	}

	/**
	 * Returns the live list in source order, not a copy.
	 */
	public List<Statement> getStatements() {
		return statements;
	}

	public void setStatements(List<Statement> statements) {
		this.statements = statements;
	}

	/**
	 * Operators between statements in order; the list is empty for a single condition.
	 */
	public List<String> getLogicOper() {
		return logicOper;
	}
}
