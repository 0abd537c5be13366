package com.ralvafen.insurance.common.datatype;

/**
 * <p>
 * type：枚举，说明支持的数据类型
 */
public enum DataType {
		
	DECIMAL,
	STRING,
	INTEGER,
	LONG,
	BOOLEAN,
	ENUM,
    PERCENTAGE,
    DATE,
    DATETIME;
	
	/**
	 * 是否为数字类型
	 * @return boolean 是则返回真，否则返回假
	 */
	public boolean isNumber() {
		// PERCENTAGE is not counted as a number here.
		return this == INTEGER || this == LONG || this == DECIMAL;
	}
	
	/**
	 * 是否为BigDecimal类型
	 * @return boolean 是则返回真，否则返回假
	 */
	public boolean isBigDecimal() {
		return this == DECIMAL;
	}

	/**
	 * 是否为布尔型
	 * @return boolean 是则返回真，否则返回假
	 */
	public boolean isBoolean() {
		return this == BOOLEAN;
	}
	/**
	 * 是否为日期型，不带时间 
	 * @return boolean 是则返回真，否则返回假
     */
    public boolean isDateWithoutTime() {
        return this == DATE;
    }
    /**
	 * 是否为日期型，带时间或不带时间
	 * @return boolean 是则返回真，否则返回假
	 */
	public boolean isDate() {
		// True for both date kinds; use isDateWithoutTime or isDateWithTime to tell them apart.
		return this == DATE || this == DATETIME;
	}
	/**
	 * 是否为日期型，带时间
	 * @return boolean 是则返回真，否则返回假
	 */
	public boolean isDateWithTime() {
		return this == DATETIME;
	}

}
