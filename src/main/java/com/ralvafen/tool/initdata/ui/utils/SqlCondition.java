/*
 * Represents one field comparison and renders it as SQL text. Static factories choose the
 * operator, and getWhereClause writes "field op value" into a caller's buffer. Dates are rendered
 * as to_date at day precision, collections as a quoted in list, and anything else as a quoted
 * string with single quotes doubled.
 */
package com.ralvafen.tool.initdata.ui.utils;

import com.ralvafen.pub.framework.RTException;
import com.ralvafen.pub.util.format.DateFormat;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class SqlCondition {
	
	private static final int eq=0;
	private static final int gt=1;
	private static final int lt=2;
	private static final int neq=3;
	private static final int like=4;
	private static final int ge=5;
	private static final int le=6;
	private static final int bet = 7;
	private static final int in = 8;
	
	private String field;
	private Object value;
	private String op;
	private Object value2;
	
	/**
	 * Any op code without its own case, eq included, maps to "=".
	 */
	private SqlCondition(String field, Object value, Object value2, int op) {
		this.field = field;
		this.value = value;
		this.value2 = value2;
		
		switch (op) {
		case gt:this.op=">"; break;
		case lt:this.op="<"; break;
		case neq:this.op="<>"; break;
		case like:this.op="like"; break;
		case ge: this.op=">="; break;
		case le: this.op="<="; break;
		case bet: this.op="between"; break;
		case in: this.op="in"; break;
		default: this.op="="; break;
		}

	}
	
	public static SqlCondition equal(String field, Object value) {
		return new SqlCondition(field, value, null, eq);
	}
	
	public static SqlCondition like(String field, Object value) {
		return new SqlCondition(field, value, null, like);
	}
	
	public static SqlCondition between(String field, Object value, Object value2) {
		return new SqlCondition(field, value, value2, bet);
	} 
	
	public static SqlCondition ge(String field, Object value) {
		return new SqlCondition(field, value, null, ge);
	}
	
	public static SqlCondition le(String field, Object value) {
		return new SqlCondition(field, value, null, le);
	}
	
	public static SqlCondition in(String field, Collection values) {
		return new SqlCondition(field, values, null, in);
	}
	
	private static String getValueSqlStr(Object value) {
		try {
			if (value instanceof Date) {
				// The time of day is dropped, so a Date compares by calendar day only.
				return "(to_date('"+ DateFormat.format((Date)value, "yyyy-MM-dd") + "', 'yyyy-MM-dd'))";
			} else if (value instanceof Collection) {
				StringBuffer sb = new StringBuffer();
				sb.append("(");
				Iterator itr = ((Collection)value).iterator();
				while(itr.hasNext()) {
					Object o = itr.next();
					sb.append("'");
					// 转义单引号，防止拼接出的SQL被注入
					sb.append(o.toString().replace("'", "''"));
					sb.append("'");
					sb.append(",");
				}
				// Removes the trailing comma: ids 1 and 2 give ('1','2').
				sb.delete(sb.length()-1, sb.length());
				sb.append(")");
				return sb.toString();
			} else {
				return "('" + String.valueOf(value).replace("'", "''") + "')";
			}
		} catch (Exception e) {
			throw new RTException(e);
		}
	}
	
	public void getWhereClause(StringBuffer sb) {
		sb.append(field);
		// A null value or an empty collection always renders as "is null", whatever the operator.
		if (value == null || (value instanceof Collection && ((Collection)value).isEmpty()) ) {
			sb.append(" is null");
			return;
		}
		sb.append(" ");
		// A between with no second value degrades to a ">=" comparison.
		sb.append("between".equals(op) && value2 == null ? ">=" : op);
		sb.append(" ");
		
		sb.append(getValueSqlStr(value));
		
		// Only between supplies value2, which produces "x and y".
		if (value2 != null) {
			sb.append(" and ");
			sb.append(getValueSqlStr(value2));
		}
	}

}
