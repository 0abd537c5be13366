/*
 * Token models one lexical unit of the expression language as its text, a numeric type code and a
 * priority. The static instances supply the fixed operators, brackets, variable delimiters `@{`
 * and `}`, and the boolean literals. The predicates group the type codes into constants, variables
 * and values. main shows the intended use: ExpressionLexer reads a TokenInputStream and returns
 * Tokens, whose toString gives back the matched text.
 */
package com.ralvafen.pub.wincony.core;

import java.util.List;

public class Token {
	
	/**
	 * The four constant types share the 1x range, but isConst tests each code explicitly, so a new
	 * constant type must be added there too.
	 */
	public final static int TYPE_CONSTANT_STR = 11; //常量-字符串
	public final static int TYPE_CONSTANT_NUM = 12; //常量-数字
	public final static int TYPE_CONSTANT_DATE = 13; //常量-日期	
	public final static int TYPE_CONSTANT_BOOLEAN = 14; //常量-布尔	
	public final static int TYPE_VARIABLE = 2; //变量
	public final static int TYPE_RELA_OPER = 3; //关系运算符
	public final static int TYPE_LOGIC_OPER = 4; //逻辑运算符	
	public final static int TYPE_VALUE_OPER = 5; //取值运算符	
	public final static int TYPE_OTHERS = 0; //其它	
	
	private int type;	//类型	
	private String exp; //表达式	
	/**
	 * -1 marks a token with no priority; the two-argument and no-argument constructors both leave
	 * it at -1.
	 */
	private int priority = -1; //优先级	
	
	
	public Token(){}
	public Token(String exp, int type, int priority){
		this.type = type;
		this.exp = exp;
		this.priority = priority;
	}
	public Token(String exp, int type){
		this.type = type;
		this.exp = exp;
		this.priority = -1;
	}
	
	public boolean isConst(){
		return type == TYPE_CONSTANT_STR || type==TYPE_CONSTANT_NUM || type==TYPE_CONSTANT_DATE || type==TYPE_CONSTANT_BOOLEAN;
	}
	
	public boolean isBoolean(){
		return type == TYPE_CONSTANT_BOOLEAN;
	}
	
	public boolean isIdent(){
		return type == TYPE_VARIABLE;
	}
	
	public boolean isValue(){
		return this.isConst() || this.isIdent();
	}
	
	/**
	 * Returns the raw text, which is null for a token built with the no-argument constructor until
	 * setExp is called.
	 */
	public String toString(){
		return exp;
	}
	

	/**
	 * These shared instances have setters, so changing one changes it for every user. Relational
	 * operators get priority 10, NOT 7, AND 5, OR 3, DOT 100 and SRB 50, while SLB and the
	 * brackets stay at -1.
	 */
	static final Token EQ = new Token("==", TYPE_RELA_OPER, 10);
	static final Token GT = new Token(">", TYPE_RELA_OPER, 10);
	static final Token GE = new Token(">=", TYPE_RELA_OPER, 10);
	static final Token LT = new Token("<", TYPE_RELA_OPER, 10);
	static final Token LE = new Token("<=", TYPE_RELA_OPER, 10);
	static final Token AND = new Token("&&", TYPE_LOGIC_OPER, 5);
	static final Token OR = new Token("||", TYPE_LOGIC_OPER, 3);
	static final Token NOT = new Token("!", TYPE_LOGIC_OPER, 7);
	static final Token LB = new Token("(", TYPE_OTHERS);
	static final Token RB = new Token(")", TYPE_OTHERS);
	static final Token DOT = new Token(".", TYPE_VALUE_OPER, 100);
	static final Token SLB = new Token("[", TYPE_VALUE_OPER);
	static final Token SRB = new Token("]", TYPE_VALUE_OPER, 50);
	static final Token VARB = new Token("@{", TYPE_OTHERS);
	static final Token VARE = new Token("}", TYPE_OTHERS);
	static final Token BL_TRUE = new Token("true", TYPE_CONSTANT_BOOLEAN);
	static final Token BL_FALSE = new Token("false", TYPE_CONSTANT_BOOLEAN);
	/**
	 * Lexes the sample "@{abc.abc}" and prints each token's text on its own line.
	 */
	public static void main(String[] args)throws Exception {
		String s = "@{abc.abc}";
		List<Token> tokens = ExpressionLexer.getInstance().getTokens(new TokenInputStream(s));
		for(Token t : tokens){
			System.out.println(t);
		}
 	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	
	
}
