/*
 * Fills a template whose #{...} placeholders are boolean expressions over the map under "_context"
 * and whose @{...} placeholders read outbound data. A #{...} placeholder is lexed by
 * ExpressionLexer, grouped into operands by syntaxAnalysis and reduced on runCode's two stacks. An
 * @{...} placeholder takes the same path when "_outBound" is a Map, or is read by XPath when it is
 * an XML string. Lookup failures are wrapped in ContextLookupException, and an unsplittable
 * template raises ExpressionCompileException.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.cache.internal.CacheManager;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class SimpleExpressionEvaluator implements ExpressionEvaluator {

	/**
	 * context must be non-null once the template has a placeholder, and a missing or empty
	 * "_context" map makes every #{...} resolve to "".
	 */
	public String evaluate(String expression, Map context) throws Exception {

		if(StringUtils.isNullOrEmpty(expression)){
			return "";
		}
		
		ArrayList<String> expressions = compile(expression);

		StringBuffer sb = new StringBuffer();

		for (Iterator itr = expressions.iterator(); itr.hasNext();) {
			String exp = (String) itr.next();
			if (exp.startsWith("#")) {
				sb.append(lookupContextData(exp, (Map) context.get("_context")));
			} else if (exp.startsWith("@")) {
				Object o = context.get("_ignoreOutBound");
				
				// == compares identity, so only the Boolean.TRUE instance copies @{...} through as
				// written. When "_outBound" is neither a Map nor a String, or is absent, the
				// placeholder adds nothing.
				if(Boolean.TRUE==o){
					sb.append(exp);
					continue;
				}
				
				o = context.get("_outBound");
				if(o instanceof Map){
					sb.append(lookupContextData(exp, (Map)o));
				}else if(o instanceof String){
					sb.append(lookupFromXml(exp, (String)o));
				}
			} else {
				sb.append(exp);
			}
		}

		return sb.toString();
	}

	/**
	 * Split results are cached under "_uic_expr" keyed by the template text. A template that fails
	 * to split throws before anything is cached, so it is re-parsed on each call.
	 */
	private ArrayList compile(String expression) throws ExpressionCompileException {

		if (CacheManager.containsKey("_uic_expr", expression)) {
			return (ArrayList) CacheManager.get("_uic_expr", expression);
		}

		ArrayList<String> expressions = new ArrayList<String>();
		boolean result = SimpleExpressionCompiler.getInstance().compile(expression, expressions);
		
		if(!result){
			throw new ExpressionCompileException(expression);
		}
		
		CacheManager.put("_uic_expr", expression, expressions);

		return expressions;
	}

	private String lookupContextData(String exp, Map context) throws ContextLookupException{

		try{

			if(context==null || context.isEmpty()){
				return "";
			}
			
			String expData = exp.substring(2, exp.length() - 1);
			
			if(StringUtils.isNullOrEmpty(expData)) return "";
			
			List<Token> tokens = ExpressionLexer.getInstance().getTokens(new TokenInputStream(expData));
			
			return runCode(syntaxAnalysis(tokens), context);
		
		}catch(Exception e){
			throw new ContextLookupException(exp, context, e);
		}
	}

	private String lookupFromXml(String exp, String xml) throws ContextLookupException {
		
		try{

			if(StringUtils.isNullOrEmpty(xml)) return "";
			
			String expData = exp.substring(2, exp.length() - 1);
			
			if(StringUtils.isNullOrEmpty(expData)) return "";
			
			String xPath = "/DataContext/Data/"+expData.replaceAll("[.]", "/");
			xPath = xPath.replaceAll("\\x5b", "/*[");
			
	    	SAXBuilder saxBuilder = new SAXBuilder();
	    	// 禁止解析外部实体
	    	saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    	StringReader stringIn = new StringReader(xml);
	    	
	    	Document doc = saxBuilder.build(stringIn);
	    	Element root = doc.getRootElement();
	    	
	    	// Only the first match counts, its text is trimmed, and no match gives "".
	    	Object obj = XPath.selectSingleNode(root, xPath);
			
	    	if(obj==null){
	    		return "";
	    	}
	    	
			return ((Element)obj).getTextTrim();
		
		}catch(Exception e){
			throw new ContextLookupException(exp, xml, e);
		}
	}
	
	//优先级的比较在token的getPriority()中实现
	//优先级结果相等的时候,按左结合来处理
	//如果是右括号，则要拿出最上一个运算符并计算
	//左括号不需要管下一个读到的操作符的状态

	private String runCode(List<Token> codes, Map context) {
		// Operands go on vars and operators on opers. Before an operator of equal or lower
		// priority is pushed, the ones above it are reduced by toValue into boolean constants, and
		// the leftovers are reduced at the end. An identifier left as the result is resolved
		// through the context.
		Stack<Token> vars = new Stack<Token>();
		Stack<Token> opers = new Stack<Token>();
		Iterator<Token> itr = codes.iterator();
		Token lastOper = null;
		Token t = null;
		while (itr.hasNext()) {
			t = itr.next();
			if (t.isIdent() || t.isConst()) {
				vars.push(t);
			} else {
				if (lastOper == null) {
					opers.push(t);
					lastOper = t;
				} else {
					
					if(t==Token.LB || t.getPriority() > lastOper.getPriority()){
						opers.push(t);
						lastOper = t;
					}else{
						while(!opers.isEmpty() && t.getPriority()<=lastOper.getPriority()){
							// The operator is read before toValue pops it. toValue pops '('
							// without touching vars, and reaching it stops the reduction for ')',
							// so the pair leaves no trace.
							Token reduced = opers.peek();
							toValue(vars, opers, context);	
							if(t==Token.RB && reduced==Token.LB){
								break;
							}
							lastOper = opers.isEmpty() ? null : opers.peek();
						}
						
						if(t==Token.RB){
							//去掉'('
							if(!opers.isEmpty()){
								lastOper=opers.peek();
							}else{
								lastOper = null;	
							}
						}else{
							opers.push(t);
							lastOper = t;
						}
					}
				}
			}
		}

		while (!opers.isEmpty()) {
			toValue(vars, opers, context);
		}

		Token result = vars.pop();
		
		if (result.isIdent()) {
			return this.evaluateBean(result, context);
		} else {
			return result.toString();
		}
	}

	/**
	 * For example, the tokens of a.list[0] && !b.x become one merged operand for a.list[0], then
	 * AND, then NOT, then one operand for b.x.
	 */
	private List<Token> syntaxAnalysis(List<Token> tokens) {
		
		// 语法分析
		// 将连续的变量、常量、小数点、方括号以及紧跟其后的圆括号合并为一个标识符Token,
		// 其余操作符原样保留
	
		List<Token> tmp = new ArrayList<Token>();
		StringBuffer sb = new StringBuffer();
		int status = 0;//0==无数据  1==连续数字或者常量 2==常量结束,继续标识后续紧跟的左右括号使之包覆 
		
		for (Token t : tokens) {
			
			if(t.isIdent() || t.isConst()){
				sb.append(t.getExp());
				if(status==0){
					status = 1;
				}
				continue;
			}else{
				if(t==Token.SLB || t==Token.DOT || t==Token.SRB){
					sb.append(t.getExp());
					continue;
				}else{
					if(status==1 && t==Token.LB){
						sb.append(t.getExp());
						status = 2;
						continue;
					}else{
						if(status==2 && t==Token.RB){
							sb.append(t.getExp());
							status = 1;
							continue;
						}else{
							if(status==1 && sb.length()>0){
								tmp.add(new Token(sb.toString(), 2, -1));
								sb.delete(0, sb.length());
							}
							tmp.add(t);
							status = 0;
						}
					}
				}
			}
		}
		
		if(sb.length()>0){
			tmp.add(new Token(sb.toString(), 2, -1));
		}
		
		return tmp;
	}

	/**
	 * t1 is the right-hand operand, since it was pushed last. AND and OR pop two operands and NOT
	 * pops one, each pushing back BL_TRUE or BL_FALSE, and any other operator, such as '(', is
	 * simply dropped.
	 */
	private void toValue(Stack<Token> vars, Stack<Token> opers, Map context) {
		Token lastOper = opers.pop();
		if (lastOper == Token.AND) {
			Token t1 = vars.pop();
			Token t2 = vars.pop();

			vars.push(and(evaluateBean(t1, context), evaluateBean(t2, context)));
		} else if (lastOper == Token.OR) {
			Token t1 = vars.pop();
			Token t2 = vars.pop();

			vars.push(or(evaluateBean(t1, context), evaluateBean(t2, context)));
		} else if (lastOper == Token.NOT) {
			Token t1 = vars.pop();
			vars.push(not(evaluateBean(t1, context)));
		}
	}

	private Token and(String s1, String s2) {

		if (CommonUtils.toBoolean(s1) && CommonUtils.toBoolean(s2)) {
			return Token.BL_TRUE;
		} else {
			return Token.BL_FALSE;
		}
	}

	private Token or(String s1, String s2) {

		if (CommonUtils.toBoolean(s1) || CommonUtils.toBoolean(s2)) {
			return Token.BL_TRUE;
		} else {
			return Token.BL_FALSE;
		}
	}

	private Token not(String s) {

		if (CommonUtils.toBoolean(s)) {
			return Token.BL_FALSE;
		} else {
			return Token.BL_TRUE;
		}
	}
	
	/**
	 * Constants return their text. An identifier such as "user.organId" looks up its first part in
	 * the context and walks the rest with PropertyUtils.getProperty. A one-part name, an absent
	 * bean or a null step gives null, and an access failure becomes a RuntimeException.
	 */
	private String evaluateBean(Token t, Map context){
		
		if(t.isConst()) return t.getExp();
		
		String[] parts = t.getExp().split("\\.");
		
		if(parts.length<2) return null;
		
		Object bean = context.get(parts[0]);
		
		if(bean==null) return null;
		
		try{
			for(int i=1;i<parts.length;i++){
				bean = PropertyUtils.getProperty(bean, parts[i]);
				if(bean==null) return null;
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		
		return bean.toString();		
	}
	
	/**
	 * Resolves user.organId in the sample XML through /DataContext/Data/user/organId and prints
	 * 1234.
	 */
	public static void main(String[] args) throws Exception{
		SimpleExpressionEvaluator s = new SimpleExpressionEvaluator();
		
		String xml = "<DataContext><Data><string>user</string><user><organId>1234</organId></user></Data></DataContext>";
		
		System.out.println(s.lookupFromXml("@{user.organId}", xml));
		
	
	}
}
