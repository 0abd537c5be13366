package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.util.Log;

import java.io.Serializable;

/**
 * <p>
 * Title:ColumnValue. This class is used by Ratetable for relating the ratetable
 * with column.
 * </p>
 * <p>
 * Description: This class represents the ratetable/column relationship.
 * </p>
 * 
 */
public class ColumnValue implements Serializable, Cloneable {

	private static final long serialVersionUID = -3505533928195317500L;

	/**
	 * the ID of the ColumnValue. This ID is composed of column ID and Value's
	 * ID, The composing format is &lt;column ID&gt;-&lt;value ID&gt;
	 */
	private String columnValueID;

	/** equated value in the table relating Ratetable with column. **/
	private String equatedValue;

	/** minimum value in the table relating Ratetable with column. **/
	private String minValue;

	/** max value in the table relating Ratetable with column. **/
	private String maxValue;

	/** value description */
	private String valueDesc;

	/**
	 * value is unrelated .if unrelated,then not related with the ratetable
	 * column
	 */
	private boolean unrelated = false;

	/**
	 * value is other
	 */
	private boolean other = false;

	/** value update type,0:default,1:update,2:insert,3:delete */
	private int updateType;

	/** WEBUI: set if the column value support range or not */
	private boolean isScope;

	public boolean isScope() {
		return isScope;
	}

	public void setScope(boolean isScope) {
		this.isScope = isScope;
	}

	public String getColumnValueID() {
		return this.columnValueID;
	}

	public void setColumnValueID(String columnValueID) {
		this.columnValueID = columnValueID;
	}

	public String getEquatedValue() {
		return equatedValue;
	}

	public void setEquatedValue(String value) {
		this.equatedValue = value;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String value) {
		this.minValue = value;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String value) {
		this.maxValue = value;
	}

	public String getValueDesc() {
		return valueDesc;
	}

	public void setValueDesc(String value) {
		this.valueDesc = value;
	}

	/**
	 * <p>
	 * ColumnValue 没有指定DataType，不能自动根据value和range来判断equal field和min, max
	 * field的显示形式
	 * <p>
	 * WEBUI 显示使用，isScope由页面的String 传来，所以需要指定isScope的值
	 * 
	 * @param isScope
	 * @return 如果是scope的处理方式就是min value .. max value， 如果是equal，则返回equal
	 *         value
	 */
	public String getDisplayValue(boolean isScope) {
		// Returns the raw stored strings with no substitution, so a null bound prints as "null"
		// and the '~' and '*' ids pass through unchanged.
		if (isScope) {
			return minValue + " .. " + maxValue;
		} else {
			return equatedValue;
		}
	}

	/**
	 * 显示用，ColumnValue必须设定正确的scope或equal标志
	 */
	public String getDisplayValue() {
		// Uses the field isScope, unlike the overload, and maps null to "" and the '~' and '*' ids
		// to "other" and "unrelated".
		if (isScope) {
			return covertSpecValue(minValue) + " .. "
					+ covertSpecValue(maxValue);

		} else {
			return covertSpecValue(equatedValue);
		}
	}

	/**
	 * 得到导出的value
	 * 
	 * @return 如果是scope就导出min .. max，如果Equated Value是unrelated标识就导出""，
	 *         否则导出Equated Value
	 */
	public String getExcelValue() {
		if (isScope) {
			return minValue + " .. " + maxValue;
		} else {
			// Only the '*' (unrelated) id is blanked on export; the '~' (other) id is exported as
			// is, and scope bounds are never substituted.
			return (Constants.EXCLUSIVE_NODE_VALUE_ALL_ID.equals(equatedValue)) ? ""
					: equatedValue;
		}

	}

	/**
	 * 转换特殊值的标识：Other和Unrelated
	 * 
	 * @param value
	 *            value字符串
	 */
	private String covertSpecValue(String value) {
		if (value == null)
			return "";
		if (value.equals(Constants.EXCLUSIVE_NODE_VALUE_OTHER_ID))
			return Constants.EXCLUSIVE_NODE_VALUE_OTHER;
		else if (value.equals(Constants.EXCLUSIVE_NODE_VALUE_ALL_ID))
			return Constants.EXCLUSIVE_NODE_VALUE_ALL;
		else
			return value;
	}

	/**
	 * 判断给定值与列值是否相符
	 * 
	 * @param criteriaValue
	 *            参数值
	 * @param dt
	 *            参数的列的数据类型
	 * @param isScope
	 *            判断是否为范围比较，与ColumnValue的isScope无关
	 * @param scopeType
	 *            范围比较的类型，与ColumnValue的isScope无关
	 * @return 比较出错时返回false
	 */
	public boolean isMatch(Object criteriaValue, DataType dt, boolean isScope,
			ScopeType scopeType) {
		// A String criteria is compared against the stored strings directly, while any other type
		// has the stored strings converted through dt first, so both sides share a type.
		String objStr = null;
		boolean isStr = false;
		if (criteriaValue instanceof String) {
			objStr = (String) criteriaValue;
			isStr = true;
		}
		try {
			if (isScope)
				return isStr ? dt.testScope(objStr, minValue, maxValue,
						scopeType) : dt.testScope(criteriaValue,
						dt.string2Object(minValue), dt.string2Object(maxValue),
						scopeType);
			else
				return isStr ? dt.testEqual(objStr, equatedValue) : dt
						.testEqual(criteriaValue, dt.string2Object(equatedValue));
		} catch (Exception ex) {
			// Any failure, including a conversion error or a null dt, is logged at debug level and
			// reported as no match rather than thrown.
			Log.debug(getClass(), ex);
			return false;
		}
	}

	/**
	 * Shallow copy, which is enough here because every field is either a primitive or an immutable
	 * String.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean equals(Object val) {
		if (val instanceof ColumnValue) {
			ColumnValue another = (ColumnValue) val;

			// Compares the id, equated, min and max values only; valueDesc, the flags and
			// updateType are ignored, matching the fields that hashCode uses.
			return (another == this)
					|| ((another.columnValueID == null ? this.columnValueID == null
							: another.columnValueID.equals(this.columnValueID))
							&& ((equatedValue != null && equatedValue
									.equals(another.equatedValue)) || (equatedValue == null && another.equatedValue == null))
							&& ((minValue != null && minValue
									.equals(another.minValue)) || (minValue == null && another.minValue == null)) && ((maxValue != null && maxValue
							.equals(another.maxValue)) || (maxValue == null && another.maxValue == null)));
		} else
			return false;
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((columnValueID == null) ? 0 : columnValueID.hashCode());
		result = PRIME * result
				+ ((equatedValue == null) ? 0 : equatedValue.hashCode());
		result = PRIME * result
				+ ((minValue == null) ? 0 : minValue.hashCode());
		result = PRIME * result
				+ ((maxValue == null) ? 0 : maxValue.hashCode());
		return result;
	}

	public String toString() {
		return "ColumnValue[columnValueID=" + columnValueID + "]";
	}

	/**
	 * 获取值是否与其他列不相关
	 * 
	 * @return 值与其他列不相关
	 */
	public boolean isUnrelated() {
		return unrelated;
	}

	/**
	 * 设置值是否与其他列不相关
	 * 
	 * @param unrelated
	 *            值是否与其他列不相关
	 */
	public void setUnrelated(boolean unrelated) {
		this.unrelated = unrelated;
	}

	/**
	 * 获取值更新类型
	 * 
	 * @return 值更新类型
	 */
	public int getUpdateType() {
		return this.updateType;
	}

	/**
	 * 设置值更新类型
	 * 
	 * @param updtType
	 *            值更新类型
	 */
	public void setUpdateType(int updtType) {
		// An inserted value that has never been persisted stays an insert on a later update, and a
		// delete cancels it back to default so nothing is written at all.
		if (this.updateType == Constants.UPDT_TYPE_INSERT) {
			if (updtType == Constants.UPDT_TYPE_UPDATE) {
				return;
			} else if (updtType == Constants.UPDT_TYPE_DELETE) {
				updtType = Constants.UPDT_TYPE_DEFAULT;
			}
		}
		this.updateType = updtType;
	}

	/**
	 * 获取值是否为其他值
	 * 
	 * @return 值是否为其他值
	 */
	public boolean isOther() {
		return other;
	}

	/**
	 * 设置值是否为其他值
	 * 
	 * @param other
	 *            值是否为其他值
	 */
	public void setOther(boolean other) {
		this.other = other;
	}

	/**
	 * Column value whose equated value is the 'Other' id "~"
	 */
	public static final ColumnValue EXCLUDE_COLUMN_VALUE = new ColumnValue();

	/**
	 * Column value whose equated value is empty
	 */
	public static final ColumnValue UNRELEATED_COLUMN_VALUE = new ColumnValue();

	static {
		// The shared instances are mutable through their setters, so any change made through one
		// reaches every user of that constant.
		EXCLUDE_COLUMN_VALUE.valueDesc = "";
		EXCLUDE_COLUMN_VALUE.equatedValue = "~";
		EXCLUDE_COLUMN_VALUE.isScope = false;
	}

	static {
		UNRELEATED_COLUMN_VALUE.valueDesc = "";
		// Equated value "" stands for unrelated here, not the '*' id that getExcelValue and
		// covertSpecValue check.
		UNRELEATED_COLUMN_VALUE.equatedValue = "";
		UNRELEATED_COLUMN_VALUE.isScope = false;
	}

}
