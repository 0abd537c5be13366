package com.ralvafen.insurance.common.datatype;

import java.io.Serializable;

/**
 * <p>
 * type: DataTypeHelper
 * base/abstract DataTypeHelper for all supported datatype
 */
public abstract class DataTypeHelper implements Serializable {
	private static final long serialVersionUID = 1273876148009617847L;

	public DataType getDataType() {
		return dataType;
	}

	private final DataType dataType;

	public DataTypeHelper(DataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * Null by default; date helpers override it with a configured pattern, since
	 * string2Object(String) and object2String(Object) pass this on.
	 */
	public String getFormatPattern() {
		return null;
	}

	/**
	 * 默认的作用域是[),前含后不含
	 * 
	 * @param testValue
	 * @param lowerValue
	 * @param upperValue
	 * @return
	 */
	public boolean testScope(Object testValue, Object lowerValue, Object upperValue) {
		return testScope(testValue, lowerValue, upperValue, ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER);
	}
	/**
	 * Each bound is parsed with string2Object, so a subclass without string parsing throws
	 * UnsupportedOperationException here.
	 */
	public boolean testScope(String testValue, String lowerValue, String upperValue) {
		return testScope(string2Object(testValue), string2Object(lowerValue), string2Object(upperValue));
	}

	/**
	 * 测试值域，ScopeType指示用户期望的Range范围:[),前含后不含; ()，前后均不含等等
	 * 
	 * @param testValue
	 * @param lowerValue
	 * @param upperValue
	 * @return
	 */
	public final boolean testScope(Object testValue, Object lowerValue,
			Object upperValue, ScopeType scopeType) {
		return inScope(testValue, lowerValue, upperValue,
				scopeType);
	}
	/**
	 * 测试字符串值与经过二次封装并且比较后的结果
	 * 
	 * @param testValue
	 * @param lowerValue
	 * @param upperValue
	 * @param scopeType
	 * @return
	 * @see ScopeType
	 */
	public boolean testScope(String testValue, String lowerValue, String upperValue, ScopeType scopeType) {
		return testScope(string2Object(testValue), string2Object(lowerValue), string2Object(upperValue), scopeType);
	}
	/**
	 * 检查两个值是否相等，缺省不支持，需要子类适当封装成可比较的对象
	 * 
	 * @param val1
	 * @param val2
	 * @return true when val1 is equal to val2, else false
	 * 
	 */
	public boolean testEqual(Object val1, Object val2) {
		throw new UnsupportedOperationException(
				"the testEqual() is unsupported for datatype " + dataType.toString());
	}
	/**
	 * 检查两个字符串表示的值是否相等，如果类型支持，缺省使用模板模式先通过string2Object转换成实际类型的对象然后在进行比较
	 * 
	 * @param val1
	 * @param val2
	 * @return true when val1 is equal to val2, else false
	 */
	public boolean testEqual(String val1, String val2) {
		// Identical non-null strings are equal without parsing, so even an unparsable string
		// equals itself.
		if(val1 != null && val1.equals(val2)) {
			return true;
		}
		return testEqual(string2Object(val1), string2Object(val2));
	}

	/**
	 * 针对字符串比较大小
	 * 
	 * @param val1
	 * @param val2
	 * @return
	 */
	public int compareTo(String val1, String val2) {
		return compareTo(string2Object(val1), string2Object(val2));
	}
	/**
	 * 比较两个经过封装转换后的值的大小，缺省不支持，相应的DataTypeHelper子类需要实现compareTo接口
	 * 
	 * @param val1
	 * @param val2
	 * @return negative when val1 < val2, zero when equal, positive when val1 > val2
	 */
	public int compareTo(Object val1, Object val2) {
		throw new UnsupportedOperationException(
				"the compareTo() is unsupported for datatype " + dataType.toString());
	}
	/**
	 * 将规定格式的字符串转化为实际的数据类型，数据类型指本系统所能处理的枚举
	 * 
	 * @param val
	 * @return
	 */
	public Object string2Object(String val) {
		// Template step: parsing uses the subclass's default format pattern.
		return string2Object(val, getFormatPattern());
	}
	/**
	 * 将规定格式的字符串转化为实际的类型，数据类型指本系统所能处理的枚举；应由子类根据需要实现
	 * 
	 * @param val
	 * @param pattern
	 * @return
	 */
	protected Object string2Object(String val, String pattern) {
		throw new UnsupportedOperationException(
				"the string2Object() is unsupported for datatype " + dataType.toString());
	}

	/**
	 * 将值按照本类型约定的Format模式转化为字符串
	 * 
	 * @param val
	 * @return
	 */
	public String object2String(Object val) {
		return object2String(val, getFormatPattern());
	}
	/**
	 * 将值按照给定的Format模式转化为字符串，应由子类根据需要实现
	 * 
	 * @param val
	 * @param pattern
	 * @return
	 */
	protected String object2String(Object val, String pattern) {
		throw new UnsupportedOperationException(
				"the object2String() is unsupported for datatype " + dataType.toString());
	}

	/**
	 * 判断值是否在某个区间范围内的默认处理方式
	 * 
	 * @param testValue
	 * @param minValue
	 * @param maxValue
	 * @param scopeType
	 * @return true when testValue lies within [minValue, maxValue] according to scopeType, else false
	 * @see ScopeType
	 */
	protected boolean inScope(Object testValue, Object minValue, Object maxValue, ScopeType scopeType) {
		// Strictly inside both bounds is accepted at once; the bound checks below only run for
		// values on or outside a bound.
		int cmpMinResult = compareTo(testValue, minValue);
		int cmpMaxResult = compareTo(testValue, maxValue);
		boolean inScope = cmpMinResult > 0 && cmpMaxResult < 0;
		if(!inScope) {
			// Reversed bounds always give false, whatever the scope type.
			if(compareTo(minValue, maxValue) > 0) {
				return false; // lower bound greater than upper bound
			} else if(compareTo(minValue, maxValue) == 0 && scopeType != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER) {
				return false; // equal bounds are only accepted for [min, max]
			} else {
				// Example with min 1, max 5: for value 5, (] gives true and [) gives false; for
				// value 1, [) and [] give true and () reaches the final return as false.
				if(scopeType == ScopeType.EXCLUDE_LOWER_INCLUDE_UPPER) {
					return cmpMaxResult == 0; //(min, max]: only the upper bound matches
				} else if(scopeType == ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER) {
					return cmpMinResult == 0; //[min, max): only the lower bound matches
				} else if(scopeType == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER) {
					return (cmpMinResult == 0 || cmpMaxResult == 0); //[min, max]: either bound matches
				}
			}
		}
		// For () a value equal to either bound ends here as false, so that scope
		// excludes both bounds.
		return inScope;
	}
}
