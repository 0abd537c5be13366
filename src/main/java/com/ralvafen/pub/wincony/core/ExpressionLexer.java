/*
 * Breaks the text inside an expression placeholder into Token objects in one left-to-right pass
 * over a TokenInputStream. The main loop reads a character, skips whitespace and dispatches on it.
 * Each helper consumes the rest of its token and uses back() to push back any character that
 * belongs to the next token, so the main loop's next read() sees it again. The class keeps no
 * per-call fields, and every error it raises is one of the shared LexException constants.
 */
package com.ralvafen.pub.wincony.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExpressionLexer {
	
	private static ExpressionLexer instance = new ExpressionLexer();
	private ExpressionLexer(){}
	
	public static ExpressionLexer getInstance(){
		return instance;
	}
	
	/**
	 * Returns the tokens in input order, and empty or all-whitespace input gives an empty list. A
	 * character outside the cases that is not a letter or underscore raises INVALID_CHAR, so a
	 * name must start with a letter or '_'; a leading digit is lexed as a number.
	 */
	public List<Token> getTokens(TokenInputStream in)throws IOException{
		
		int c = -1;
		List<Token> tokens = new ArrayList<Token>();
		while((c = in.read()) != -1){
			
			// After read(), the current character may be whitespace, so the character to dispatch
			// on comes from here, and -1 means only whitespace was left.
			c = delPreWhiteSpace(in);
			
			if(c==-1) break;
			
			// 检查变量 ,变量开始标识@{
			// 字符串 ，单引号、双引号
			// 逻辑、关系操作符
			// 常量，开头是数字或正负号
			switch(c){
			//---BEG 检查变量 ,变量开始标识@{ }
			case '@':
				//检查下一个字符是否是{
				if(in.next() == '{')
					tokens.add(Token.VARB);
				else 
					throw LexException.INVALID_VAR_BEG;
				
				break;
			// A lone '}' is always VARE, while '@' above yields VARB only when the next character
			// is '{' and otherwise raises INVALID_VAR_BEG.
			case '}':
				tokens.add(Token.VARE);
				break;
			//---END 
			
			//---BEG 检查字符串
			case '\'':
			case '"':
				tokens.add(this.getConstStr(in));
				break;
			//---END
			
			case '$':
				tokens.add(getConstObj(in));
				break;
			
			//---BEG 检查逻辑、关系操作符	
			case '<':
				// '<' and '>' may stand alone or take a following '=', but '=', '&' and '|' must
				// be doubled, so a single '=' raises INVALID_RELATION_OPER and a single '&' raises
				// INVALID_AND_EXPR.
				tokens.add(getRelaOperL(in));
				break;
			case '=':
				tokens.add(getRelaOperE(in));
				break;
			case '>':
				tokens.add(getRelaOperG(in));
				break;
				
			case '&':
				tokens.add(getLogicAnd(in));
				break;
		
			case '|':
				tokens.add(getLogicOr(in));
				break;
			//---END	
			case '.':
				tokens.add(Token.DOT);
				break;
				
			case '[':
				tokens.add(Token.SLB);
				break;
				
			case ']':
				tokens.add(Token.SRB);
				break;
				
			case '!':
				tokens.add(Token.NOT);
				break;
			//---BEG 检查括号
			case '(':
				tokens.add(Token.LB);
				break;
				
			case ')':
				tokens.add(Token.RB);
				break;				
			//---END

			//--BEG 检查常量
			case '-':
				// '-' is kept in the number text, while getConstPositive drops '+', so "-3" gives
				// "-3" and "+3" gives "3".
				tokens.add(getConstNegative(in));
				break;
				
			case '+':
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':				
				tokens.add(getConstPositive(in));
				break;
				

			//---END 
				
			default:
				if(isVarName(c)){
					tokens.add(getVariable(in));
				}else{
					throw LexException.INVALID_CHAR;
				}
			}
		}

		return tokens;
	}
	
	private Token getRelaOperE(TokenInputStream in) throws IOException{
		StringBuffer sb = new StringBuffer();
		sb.append((char)in.cur());
		int n = in.read();
		
		if(n == '='){
			return Token.EQ;
		}else{
			throw LexException.INVALID_RELATION_OPER;
		}
	}
	
	private Token getRelaOperL(TokenInputStream in) throws IOException{
		StringBuffer sb = new StringBuffer();
		sb.append((char)in.cur());
		// The character after '<' is pushed back when it is not '=', so in "<x" the 'x' is
		// tokenised next.
		int n = in.read();
		
		if(n=='='){
			return Token.LE;
		}else{
			if(n != -1) in.back(n);
			return Token.LT;
		}
	}

	private Token getRelaOperG(TokenInputStream in) throws IOException{
		StringBuffer sb = new StringBuffer();
		sb.append((char)in.cur());
		int n = in.read();
		
		if(n=='='){
			return Token.GE;
		}else{
			if(n != -1) in.back(n);
			return Token.GT;
		}
	}
	
	private Token getConstObj(TokenInputStream in) throws IOException{
		throw LexException.UNSUPPORT_CONST_OBJECT;
	}
	
	private Token getConstNegative(TokenInputStream in) throws IOException{
		StringBuffer sb = new StringBuffer();
		int c = in.cur();
		sb.append((char)c);
		return getNumberToken(in, sb);
	}
	
	private Token getConstPositive(TokenInputStream in) throws IOException{
		StringBuffer sb = new StringBuffer();
		int c = in.cur();
		
		if(isNumeric(c)){
			sb.append((char)c);
		}
		
		return getNumberToken(in, sb);
	}
	
	/**
	 * Appends digits and at most one '.' after what sb already holds. Whitespace ends the number
	 * and is consumed, and any other character, including a second '.', is pushed back, so "1.2.3"
	 * yields "1.2" and the main loop then emits DOT. End of input returns what was collected.
	 */
	private Token getNumberToken(TokenInputStream in, StringBuffer sb)throws IOException{
		int n = -1;
		boolean hasDigit = false;
		while((n=in.read())!=-1){
			if(isWhiteSpace(n)){
				return new Token(sb.toString(), 12);
			}else{
				if(isDigit(n) && !hasDigit){
					sb.append((char)n);
					hasDigit = true;
				}else{
					if(isNumeric(n)){
						sb.append((char)n);
					}else{
						in.back(n);
						break;
					}
				}
			}
		}
		
		return new Token(sb.toString(), 12);		
	}
	
	/**
	 * c is the opening quote, only the same quote closes the string, and the quotes are left out
	 * of the text. The other quote inside, as in 'a"b', raises UNMATCHED_QOTA. After a backslash
	 * only n, r, t or a backslash is accepted, and the pair stays as two characters.
	 */
	private Token getConstStr(TokenInputStream in) throws IOException{
		int c = in.cur();
		
		StringBuffer sb = new StringBuffer();
		int n = -1;
		boolean escapeN = false;
		while((n=in.read())!=-1){
			if(escapeN){
				if(isKnownEscape(n)){
					sb.append('\\');
					sb.append((char)n);
					escapeN = false;
				}else{
					throw LexException.UNKNOWN_ESCAPE_CHAR;
				}
			}else{
				if(n=='\\'){
					escapeN = true;
				}else{
					if(n=='\'' || n=='\"'){
						if(c==n){
							return new Token(sb.toString(), 11);
						}else{
							throw LexException.UNMATCHED_QOTA;
						}
					}else{
						sb.append((char)n);
					}
				}
			}
		}
		throw LexException.NO_CONST_STR_END_QOTA;
	}
	
	/**
	 * Reads letters, digits and underscores and pushes back the first other character; the exact
	 * words true and false become the boolean constant tokens.
	 */
	private Token getVariable(TokenInputStream in)throws IOException{
		StringBuffer sb = new StringBuffer(15);
		sb.append((char)in.cur());
		int n = -1;
		while((n=in.read())!=-1){
			if(isVarName(n)){
				sb.append((char)n);
			}else{
				in.back(n);
				break;
			}
		}
		
		String s = sb.toString();
		if("true".equals(s)){
			return Token.BL_TRUE;
		}else if("false".equals(s)){
			return Token.BL_FALSE;
		}else{
			return new Token(sb.toString(), 2);
		}
	}
	
	private Token getLogicAnd(TokenInputStream in)throws IOException{
		int n = in.next();
		if(n!='&'){
			throw LexException.INVALID_AND_EXPR;			
		}else{
			return Token.AND;
		}
	}
	
	private Token getLogicOr(TokenInputStream in)throws IOException{
		int n = in.next();
		if(n!='|'){
			throw LexException.INVALID_OR_EXPR;
		}else{
			return Token.OR;
		}
	}
	
	//Method For internal  
	///////////////////////////////////////////////////////////////////////////
	
	private int delPreWhiteSpace(TokenInputStream in)throws IOException{
		//跳过前导空白字符
		int c = in.cur();
		if(c != -1 && (!isWhiteSpace(c))){
			return c;
		}else{
			int n = -1;
			while((n=in.read())!=-1){
				if(!isWhiteSpace(n)){
					return n;
				}
			}
			return n;//此时==-1
		}
	}

	//tool method
	
	/**
	 * 检查是否是纯数字中各位之间出现的分隔符。
	 */
	private boolean isDigit(int c){
		// True only for '.', the decimal point that getNumberToken accepts once per number.
		return c=='.';
	}
	
	private boolean isKnownEscape(int c){
		return c=='n' || c=='r' || c=='\\' || c=='t';
	}
	
	private boolean isVarName(int c){
		return isAlphaNumeric(c) || c=='_';
	}
	
	private boolean isAlphaNumeric(int c){
		return isAlpha(c) || isNumeric(c);
	}
	
	private boolean isAlpha(int c){
		// ASCII A-Z (65-90) and a-z (97-122) only.
		return (c>64 && c<91) || (c>96 && c<123);
	}
	
	private boolean isNumeric(int c){
		return (c>47 && c<58);
	}
	
	private boolean isWhiteSpace(int c){
		return c==' ' || c=='\n' || c=='\r' || c=='\t';
	}	
}
