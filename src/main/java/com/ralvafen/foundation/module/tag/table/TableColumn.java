/*
 * Renders one column of an HTML table as a JSP tag nested inside a Table tag, once per row,
 * including the header row. doStartTag takes the current row object from the parent Table, where
 * null means the header row, and works out the cell text. It formats values by dataType and
 * runtime class, expands $property$ templates, and builds radio, checkbox, link or
 * code-description cells. For output, field, checkbox and radio columns, doStartTag writes the
 * opening td and doEndTag closes it around the tag body. For other columns, doEndTag writes the
 * whole td. Header cells share a COLUMN_SEQUENCE counter in the request, and checkbox cells share
 * the parent's UUID-based ids, select-all state and bottom markup.
 */
package com.ralvafen.foundation.module.tag.table;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.module.tag.ValueObjectContainer;
import com.ralvafen.foundation.module.util.CurrencyUtils;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.CurrencyFormat;
import com.ralvafen.foundation.module.util.format.DateDisplayFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * One instance serves every row of its table, so per-row fields such as cellValue, align,
 * compareValue and checknum carry state from one row to the next.
 */
public class TableColumn extends BaseTableColumn
		implements ValueObjectContainer {
	/**
	 * Placeholder for an empty cell; doEndTag, needEscape and the code branch of
	 * getTabSpecialCellValue compare against it to tell an empty cell from real content.
	 */
	private static final String NBSP = "&nbsp;";

	protected Iterator dataSrc = null;

	protected HttpServletRequest request = null;

	
	/**
	 * Copied from the parent Table's object in doStartTag; null means the header row is being
	 * rendered, and each render branch tests this.
	 */
	public Object valueObject = null;
	/**
	 * Computed in doStartTag and written out by doEndTag, so it must survive between the two calls
	 * for the same row.
	 */
	private String cellValue = null;
	/**
	 * Extra td attributes from getTabDetailTdStr, built in doStartTag after formatting has set
	 * align.
	 */
	private String tabDetailTdStr = null;

	/**
	 * Read from the parent Table; when non-empty, header cells are not written at all.
	 */
	private String disableHead = null;

	private boolean isLastList = false;

	private String specialName = "";
	/**
	 * Per-row suffix of the checkbox cell id; getTabDetailTdStr increments it on each call for a
	 * select-all column.
	 */
	private long checknum = 1;
	/**
	 * Checkbox group number; it forms the id prefix the select-all checkbox passes to checkAll and
	 * is incremented after the header checkbox is built.
	 */
	private long checkboxnum = 1;
	String checkboxStr = "_checkBox_selected_all";

	/**
	 * Chooses the formatting branch in getValueDepFormat ("currency", "date", "datetime"); any
	 * other value falls through to formatting by the value's runtime class.
	 */
	private String dataType = "other";

	private boolean hasChild = false;

	// sortColumnName 是column的name，个别情况使用hidden标签和列名相同
	private String firstSortType = null;

	/**
	 * When set, the header becomes sortable, gets an id attribute, and data cells may carry a
	 * comparevalue attribute.
	 */
	private String sortColumnName = null;

	// 当前列在整个表格中的序号，用来区分重名列
	private int iColumnSequence = 0;

	/**
	 * Sort key written as a comparevalue attribute; for date and datetime columns it is the time
	 * in milliseconds.
	 */
	private String compareValue = null;

	/**
	 * JavaScript appended inside the select-all checkbox's onclick, after the checkAll call.
	 */
	private String afterCheckAll = null;

	/**
	 * Explicit escape switch read by needEscape; when empty, needEscape decides from the column's
	 * type, href and the cell value.
	 */
	private String escapeHTML = null;

	public Object getValueObject() {
		return valueObject;
	}

	/**
	 * The value object is taken from the parent table in doStartTag, so this
	 * setter ignores its argument.
	 */
	public void setValueObject(Object vo) {
	}

	public String getFirstSortType() {
		return firstSortType;
	}

	/**
	 * Anything other than "desc" in any case, including null, becomes "asc", so getSortHtml's
	 * non-null test passes once this is called.
	 */
	public void setFirstSortType(String firstSortType) {
		if ("desc".equalsIgnoreCase(firstSortType)) {
			this.firstSortType = "desc";
		} else {
			this.firstSortType = "asc";
		}
	}

	/**
	 * @param sortColumnName
	 *            The sortColumnName to set; the first sort type defaults to
	 *            ascending.
	 */
	public void setSortColumnName(String sortColumnName) {
		// Defaults the direction so that setting only a sort column name is enough to make the
		// header sortable in getSortHtml.
		if (firstSortType == null) {
			firstSortType = "asc";
		}
		this.sortColumnName = sortColumnName;
	}

	public void setChecknum(long checknum) {
		this.checknum = checknum;
	}

	public void setCheckboxnum(long checkboxnum) {
		this.checkboxnum = checkboxnum;
	}

	/**
	 * @param dataType
	 *            The datatype to set.
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Builds the width, height, text-align, id and nowrap attributes for a data td from the tag
	 * attributes and the align chosen during formatting.
	 */
	public String getTabDetailTdStr() {

		StringBuffer results = new StringBuffer("");

		if (!StringUtils.isNullOrEmpty(width)) {
			results.append(" width=\"" + width + "\" ");
		}
		if (!StringUtils.isNullOrEmpty(height)) {
			results.append(" height=\"" + height + "\" ");
		}
		if (!StringUtils.isNullOrEmpty(align)) {
			results.append(" style=\"text-align:" + align + "\" ");
			// Clears align after use so each row starts empty, and getValueDepFormat's "set only
			// if empty" rules choose the alignment again.
			align = "";
		}
		if (!StringUtils.isNullOrEmpty(checkedAll)
				&& checkedAll.equals("true")) {
			// For a select-all column the id is the table prefix plus checkboxnum plus checknum,
			// so with checkboxnum 1, successive rows get ids ending in 11, 12, 13 and so on.
			results.append(" id=\"" + getCheckboxStr() + checkboxnum + checknum
					+ "\" ");
			checknum++;
		}
		if (!StringUtils.isNullOrEmpty(noWrap)) {
			results.append(" " + "nowrap=\"" + noWrap + "\"");
		}
		return results.toString();
	}

	/**
	 * 根据数据类型、格式等要求获取数据字符串方法
	 * 
	 * 
	 * @param object
	 * @return
	 * @throws JspException
	 */

	public String getValueDepFormat(Object object) throws JspException {
		// Turns a property value into display text and, as side effects, sets align and for date
		// columns the sort compareValue; a null value yields "" and leaves both untouched.
		String results = "";

		if (object == null) {
			return results;
		}
		// Code columns pass the raw value through unchanged; getTabSpecialCellValue later swaps it
		// for the code description.
		if (!StringUtils.isNullOrEmpty(type)
				&& "code".equalsIgnoreCase(type.trim())) {
			return object.toString();
		}

		try {
			// Currency always forces right alignment, unlike the numeric branches, which set right
			// only when align is empty.
			if (dataType.equalsIgnoreCase("currency")) { // 带货币符格式数字
				align = "right";
				if (!StringUtils.isNullOrEmpty(format)) {
					if (object instanceof Float)
						results = CurrencyFormat
								.format((Float) object, format);
					if (object instanceof Double)
						results = CurrencyFormat
								.format((Double) object, format);
					if (object instanceof BigDecimal)
						results = CurrencyFormat
								.format((BigDecimal) object, format);

					// String values are parsed by CurrencyUtils first; other types such as Integer
					// match no branch and leave the result empty.
					if (object instanceof String)
						results = CurrencyFormat
								.format(CurrencyUtils
										.parse((String) object), format);
					
				} else {
					if (object instanceof Float)
						results = CurrencyFormat
								.format((Float) object);
					if (object instanceof Double)
						results = CurrencyFormat
								.format((Double) object);
					if (object instanceof BigDecimal)
						results = CurrencyFormat
								.format((BigDecimal) object);

					if (object instanceof String)
						results = CurrencyFormat
								.format(CurrencyUtils
										.parse((String) object));
				}
			} else if (dataType.equalsIgnoreCase("date")) { // 日期格式

				// Stays at the current time if the value is neither a Date nor a String, and that
				// time becomes the compare value.
				Calendar calendar = Calendar.getInstance();

				if (StringUtils.isNullOrEmpty(align)) {
					align = "left";
				}

				if (object instanceof Date) {

					calendar.setTime((Date) object);

					// Buddhist era: the value is formatted with the column format, and then the
					// span from the first to the last 'y' is replaced by the year plus 543.
					if (Env.isBuddhist) {
						int year = DateUtils.getYear((java.util.Date) object)
								+ 543;

						String buddhistDateValue = DateFormat.format(
								(java.util.Date) object, format);

						int i;
						int j;

						if (format != null) {
							i = org.apache.commons.lang.StringUtils.indexOf(
									format, 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(format, 'y');
						} else {
							i = org.apache.commons.lang.StringUtils.indexOf(
									DateFormat.getDateDefaultFormat(), 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(DateFormat
											.getDateDefaultFormat(), 'y');
						}

						// With format "yyyy/MM/dd", i is 0 and j is 3, so the four year digits are
						// replaced and the "/MM/dd" part is kept; if the format has no 'y', the
						// result stays empty.
						if (i != -1 && j != -1) {

							results = buddhistDateValue.subSequence(0, i) + ""
									+ year
									+ buddhistDateValue.substring(j + 1,
											buddhistDateValue.length());

						}

					} else {

						// Minguo style ignores the column format and always converts a
						// "yyyy/MM/dd" rendering.
						if ("minguo"
								.equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {

							results = DateDisplayFormat
									.convertToMinguoDate(DateFormat
											.format((java.util.Date) object,
													"yyyy/MM/dd"));
						} else {

							results = DateFormat.format(
									(java.util.Date) object, format);

						}
					}
				} else if (object instanceof String) {

					// String input is parsed as a date first, so a string DateFormat cannot parse
					// fails here and surfaces as a JspException.
					Date curDate = DateFormat.toDate((String) object);

					calendar.setTime(curDate);

					if (Env.isBuddhist) {

						int year = DateUtils.getYear(curDate) + 543;

						String buddhistDateValue = DateFormat.format(curDate,
								format);

						int i;
						int j;

						if (format != null) {
							i = org.apache.commons.lang.StringUtils.indexOf(
									format, 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(format, 'y');
						} else {
							i = org.apache.commons.lang.StringUtils.indexOf(
									DateFormat.getDateDefaultFormat(), 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(DateFormat
											.getDateDefaultFormat(), 'y');
						}

						if (i != -1 && j != -1) {

							results = buddhistDateValue.subSequence(0, i) + ""
									+ year
									+ buddhistDateValue.substring(j + 1,
											buddhistDateValue.length());

						}

					} else {

						if ("minguo"
								.equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {

							results = DateDisplayFormat
									.convertToMinguoDate(DateFormat.format(
											curDate,
											"yyyy/MM/dd"));

						} else {

							results = DateFormat
									.format(curDate, format);

						}
					}
				}
				// Stores the time in milliseconds as the sort key; setCompareValue ignores it
				// unless the column has a sortColumnName.
				setCompareValue(String.valueOf(calendar.getTimeInMillis()));
			} else if (dataType.equalsIgnoreCase("datetime")) { // DATETIME
																// 日期格式

				Calendar calendar = Calendar.getInstance();

				if (StringUtils.isNullOrEmpty(align)) {
					align = "left";
				}
				if (object instanceof Date) {
					calendar.setTime((Date) object);
					if (Env.isBuddhist) {

						java.util.Date curDate = (java.util.Date) object;
						int year = DateUtils.getYear(curDate) + 543;

						String buddhistDateValue = DateFormat.format(curDate,
								format);

						int i;
						int j;

						if (format != null) {
							i = org.apache.commons.lang.StringUtils.indexOf(
									format, 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(format, 'y');
						} else {
							i = org.apache.commons.lang.StringUtils.indexOf(
									DateFormat.getFullDateDefaultFormat(), 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(DateFormat
											.getFullDateDefaultFormat(), 'y');
						}

						if (i != -1 && j != -1) {

							results = buddhistDateValue.subSequence(0, i) + ""
									+ year
									+ buddhistDateValue.substring(j + 1,
											buddhistDateValue.length());

						}
					} else {

						/*
						 * DATE_INPUT_STYLE = minguo:
						 * without seconds in the format, 2007/08/01 08:30:30
						 * is displayed as 096/08/01 08:30
						 */

						if ("minguo"
								.equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {
							String tempFormat = format;
							if (StringUtils.isNullOrEmpty(tempFormat)) {
								tempFormat = DateFormat
										.getFullDateDefaultFormat();
							}

							// The datetime precision follows only whether the chosen format
							// contains an 's': without one, seconds are dropped from the minguo
							// output.
							if (tempFormat.indexOf("s") < 0) {
								tempFormat = "yyyy/MM/dd HH:mm";
							} else {
								tempFormat = "yyyy/MM/dd HH:mm:ss";
							}

							results = DateDisplayFormat
									.convertToMinguoDate(DateFormat
											.format((java.util.Date) object,
													tempFormat));

						} else {
							results = DateFormat.format(
									(java.util.Date) object, format);
						}
					}
				} else if (object instanceof String) {

					// Parsed with toDateTime rather than toDate, so the string must carry a time
					// part in the form DateFormat expects.
					java.util.Date curDate = DateFormat
							.toDateTime((String) object);

					calendar.setTime(curDate);

					if (Env.isBuddhist) {

						int year = DateUtils.getYear(curDate) + 543;

						String buddhistDateValue = DateFormat.format(curDate,
								format);

						int i;
						int j;

						if (format != null) {
							i = org.apache.commons.lang.StringUtils.indexOf(
									format, 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(format, 'y');
						} else {
							i = org.apache.commons.lang.StringUtils.indexOf(
									DateFormat.getFullDateDefaultFormat(), 'y');
							j = org.apache.commons.lang.StringUtils
									.lastIndexOf(DateFormat
											.getFullDateDefaultFormat(), 'y');
						}

						if (i != -1 && j != -1) {

							results = buddhistDateValue.subSequence(0, i) + ""
									+ year
									+ buddhistDateValue.substring(j + 1,
											buddhistDateValue.length());

						}
					} else {

						/*
						 * DATE_INPUT_STYLE = minguo:
						 * without seconds in the format, 2007/08/01 08:30:30
						 * is displayed as 096/08/01 08:30
						 */

						if ("minguo"
								.equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {

							String tempFormat = format;
							if (StringUtils.isNullOrEmpty(tempFormat)) {
								tempFormat = DateFormat
										.getFullDateDefaultFormat();
							}

							if (tempFormat.indexOf("s") < 0) {
								tempFormat = "yyyy/MM/dd HH:mm";
							} else {
								tempFormat = "yyyy/MM/dd HH:mm:ss";
							}

							results = DateDisplayFormat
									.convertToMinguoDate(DateFormat.format(
											curDate, tempFormat));
						} else {
							results = DateFormat.format(curDate, format);
						}
					}
				}
				setCompareValue(String.valueOf(calendar.getTimeInMillis()));
			} else if (object instanceof Date) {

				// A Date in a column with no date dataType still gets a millisecond compare value,
				// set before formatting.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime((Date) object);
				setCompareValue(String.valueOf(calendar.getTimeInMillis()));
				if (StringUtils.isNullOrEmpty(align)) {
					align = "left";
				}
				// Minguo style wins here over any column format, matching the date branch.
				if ("minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {

					results = DateDisplayFormat
							.convertToMinguoDate(DateFormat.format(
									(java.util.Date) object, "yyyy/MM/dd"));

				} else {

					if (!StringUtils.isNullOrEmpty(format)) {

						if (Env.isBuddhist) {

							int year = DateUtils.getYear((java.util.Date) object)
									+ 543;
							String buddhistDateValue = DateFormat.format(
									(java.util.Date) object, format);
							int i = org.apache.commons.lang.StringUtils.indexOf(
									format, 'y');
							int j = org.apache.commons.lang.StringUtils
									.lastIndexOf(format, 'y');

							if (i != -1 && j != -1) {
								results = buddhistDateValue.subSequence(0, i)
										+ "" + year
										+ buddhistDateValue.substring(j + 1,
												buddhistDateValue.length());
							}

						} else {

							results = DateFormat.format(
									(java.util.Date) object, format);

						}

					} else {

						// With no column format, the default date format is used both to render
						// the value and to locate the year span.
						if (Env.isBuddhist) {
							int year = DateUtils.getYear((java.util.Date) object)
									+ 543;

							String buddhistDateValue = DateFormat.format(
									(java.util.Date) object,
									DateFormat.getDateDefaultFormat());
							int i = org.apache.commons.lang.StringUtils.indexOf(
									DateFormat.getDateDefaultFormat(), 'y');
							int j = org.apache.commons.lang.StringUtils
									.lastIndexOf(DateFormat
											.getDateDefaultFormat(), 'y');

							if (i != -1 && j != -1) {
								results = buddhistDateValue.subSequence(0, i)
										+ "" + year
										+ buddhistDateValue.substring(j + 1,
												buddhistDateValue.length());
							}

						} else {

							results = DateFormat.format((java.util.Date) object);

						}
					}
				}
			} else if (object instanceof Byte || object instanceof Short
					|| object instanceof Integer || object instanceof Long) {

				// Byte, Short, Integer and Long are all widened to long and formatted the same
				// way; align defaults to right.
				if (!StringUtils.isNullOrEmpty(format)) {

					if (StringUtils.isNullOrEmpty(align)) {
						align = "right";
					}
					if (object instanceof Byte)
						results = NumberFormat.format(((Byte) object)
								.longValue(), format);
					if (object instanceof Short)
						results = NumberFormat.format(((Short) object)
								.longValue(), format);
					if (object instanceof Integer)
						results = NumberFormat.format(((Integer) object)
								.longValue(), format);
					if (object instanceof Long)
						results = NumberFormat.format(((Long) object)
								.longValue(), format);

				} else {

					if (StringUtils.isNullOrEmpty(align)) {
						align = "right";
					}
					if (object instanceof Byte)
						results = NumberFormat.format(((Byte) object)
								.longValue());
					if (object instanceof Short)
						results = NumberFormat.format(((Short) object)
								.longValue());
					if (object instanceof Integer)
						results = NumberFormat.format(((Integer) object)
								.longValue());
					if (object instanceof Long)
						results = NumberFormat.format(((Long) object)
								.longValue());

				}
			} else if (object instanceof Float || object instanceof Double
					|| object instanceof BigDecimal) {

				// Float and Double go through double; BigDecimal is passed as is to keep its
				// precision.
				if (!StringUtils.isNullOrEmpty(format)) {

					if (StringUtils.isNullOrEmpty(align)) {
						align = "right";
					}
					if (object instanceof Float)
						results = NumberFormat.format(((Float) object)
								.doubleValue(), format);
					if (object instanceof Double)
						results = NumberFormat.format(((Double) object)
								.doubleValue(), format);
					if (object instanceof BigDecimal)
						results = NumberFormat.format((BigDecimal) object,
								format);

				} else {

					if (StringUtils.isNullOrEmpty(align)) {
						align = "right";
					}
					if (object instanceof Float)
						results = NumberFormat.format(((Float) object)
								.doubleValue());
					if (object instanceof Double)
						results = NumberFormat.format(((Double) object)
								.doubleValue());
					if (object instanceof BigDecimal)
						results = NumberFormat.format((BigDecimal) object);

				}

				// A plain numeric cell with no type and no href is forced right even when align
				// was set; otherwise an explicit alignment stays.
				if (StringUtils.isNullOrEmpty(type)
						&& StringUtils.isNullOrEmpty(href)) {
					align = "right";
				}
			} else if (object instanceof Boolean) {

				// Booleans render as "true" or "false".
				if (StringUtils.isNullOrEmpty(align)) {
					align = "left";
				}
				results = String.valueOf(((Boolean) object).booleanValue());
			} else {

				// Every other object uses toString, with left alignment by default.
				if (StringUtils.isNullOrEmpty(align)) {
					align = "left";
				}
				results = object.toString();
			}

			return results;
		} catch (Exception ex) {
			// Every formatting or parsing failure, including the cast failures of unexpected
			// values, surfaces as a JspException.
			throw new JspException(ex);
		}
	}

	public String getTabCellValue(Object object, String value)
			throws JspException {
		// With a null row, returns the localized header text for head; otherwise reads the named
		// property from the row and formats it, and an empty property name yields "".
		String results = "";
		Object obj = null;

		try {
			if (object == null) {
				results = StringResource.getStringData(head, request);
				// In the development environment with HIGHLIGHT_STRRES_MSG on, the header text is
				// wrapped in a span carrying the message id so untranslated resources can be
				// spotted on the page.
				if (Cst.ENV_FLAG_DEV
						.equalsIgnoreCase(Env.ENV_FLAG)
						&& StringUtils.toBoolean(Env
								.getValue("HIGHLIGHT_STRRES_MSG"))) {
					results = "<span  status=useI18nTag msgid=" + head
							+ " >" + results + "</span>";
				}
				// The first operand makes the star depend only on notNull being non-null and head
				// being non-empty.
				if ((notNull != null
						|| "true".equalsIgnoreCase(notNull) || "Y"
						.equalsIgnoreCase(notNull))
						&& !StringUtils.isNullOrEmpty(head)) {
					results = results + " <font class=font_star>*</font>";
				}
			} else {

				if (StringUtils.isNullOrEmpty(value)) {
					results = "";
				} else {

					// The property name is passed straight to BeanUtils.getProperty, so nested or
					// indexed names behave as that utility allows.
					obj = BeanUtils.getProperty(
							object, value);

					results = getValueDepFormat(obj);

				}
			}
			return results;
		} catch (Exception ex) {
			throw new JspException(ex);
		}

	}

	public static Object getProperty(Object obj, String value) {
		return null;
	}

	public String getTabSpecialCellValue(Object object, String detail)
			throws JspException {
		// Builds the cell content for columns with a type or href; detail is the text already
		// computed in doStartTag, which is returned unchanged for unknown types.
		String results = "";
		// These three are resolved before the null check, so in the header row they hold header
		// text rather than row data.
		String value = getValueStr(object, this.value);
		specialName = getTypeValueStr(object, name);
		String checkValue = getTypeValueStr(object, checked);
		try {
			// Yields either "disabled" or "", which is spliced straight into the input markup.
			String enable = isDisabled(object, this.enable);
			if (object == null) {
				results = StringResource.getStringData(head, request);
				if (Cst.ENV_FLAG_DEV
						.equalsIgnoreCase(Env.ENV_FLAG)
						&& StringUtils.toBoolean(Env
								.getValue("HIGHLIGHT_STRRES_MSG"))) {
					results = "<span  status=useI18nTag msgid=" + head
							+ " >" + results + "</span>";
				}
				if ((notNull != null
						|| "true".equalsIgnoreCase(notNull) || "Y"
						.equalsIgnoreCase(notNull))
						&& !StringUtils.isNullOrEmpty(head)) {
					results = results + " <font class=font_star>*</font>";
				}
			} else {

				if (!StringUtils.isNullOrEmpty(type)) { //需要在列中做组件

					// The radio is checked when its value equals the evaluated checkedValue
					// template for the same row.
					if (this.type.trim().toLowerCase().equals("radio")) {

						results = "<input  type=\"radio\" value=\""
								+ StringEscapeUtils.escapeHtml(value) + "\""
								+ " name=\"" + StringEscapeUtils.escapeHtml(specialName) + "\"  id=\""
								+ StringEscapeUtils.escapeHtml(specialName) + "\""
								+ ((value
										.equals(getTypeValueStr(object,
												checkedValue))) ? "  checked"
										: "") + " " + enable + " />";
						if (!isSetAlign)
							align = "center";
					} else if (this.type.trim().toLowerCase().equals(
							"checkbox")) {

						// A checked value of "true" or "y", in any case, renders the box checked.
						results = "<input  type=\"checkbox\" value=\""
								+ StringEscapeUtils.escapeHtml(value) + "\""
								+ " name=\"" + StringEscapeUtils.escapeHtml(specialName) + "\"  id=\""
								+ StringEscapeUtils.escapeHtml(specialName) + "\""
								+ (((checkValue.toLowerCase().equals(
										"true")) || (checkValue
										.toLowerCase()
										.equals("y"))) ? " checked "
										: "") + "  " + enable;

						// Clicking a row checkbox calls the table-specific cancelSelectAll
						// function that doStartTag writes in the header row.
						if (!StringUtils.isNullOrEmpty(checkedAll)) {
							// the table's UUID keeps cancelSelectAll unique per table
							String curUUID = "" + ((Table) this.getParent()).getCurUUID();

							results = results + "onclick=\"cancelSelectAll" + curUUID
									+ "(this);\"";

						}
						results = results + " />";
						if (!isSetAlign)
							align = "center";
						// The parent counts pre-checked rows in select-all columns in
						// selectCheckboxCount.
						if (!StringUtils.isNullOrEmpty(checkedAll)) {
							if (checkValue.toLowerCase().equals("true")
									|| checkValue
											.toLowerCase()
											.equals("y"))
								((Table) this.getParent()).selectCheckboxCount++;
						}
					} else if (this.type.trim().toLowerCase().equals(
							"code")) {

						// The NBSP placeholder is turned back into "" before lookup so an empty
						// code is not looked up as the placeholder text.
						if (detail.trim().equals(NBSP)) {
							detail = "";
						}
						if (!isSetAlign)
							align = "left";
						// Clears the sort key so code columns never emit a comparevalue.
						compareValue = "";
						results = CodeTable.getCodeDesc(
								this.tableName, detail, request);

					} else {
						results = detail;
					}
				} else if (!StringUtils.isNullOrEmpty(href)) {
					// The href template is expanded per row and URL-encoded, and the link text is
					// HTML-escaped.
					results = "<a href=\""
							+ WebUtil.encodeURL(getTypeValueStr(object, href))
							+ "\">" +
							StringEscapeUtils.escapeHtml(value) + "</a>";
				} else {
					results = detail;
				}
			}
			return results;
		} catch (Exception ex) {
			throw new JspException(ex);
		}
	}

	// 换成可用或者不可用
	public String isDisabled(Object object, String enable)
			throws JspException {
		// A literal "false" always disables; any other value is a template evaluated against the
		// row, and "false" or "n" (any case) disables.
		if (StringUtils.isNullOrEmpty(enable)) {
			enable = "";
		} else if (enable.trim().equals("false")) {
			enable = "disabled";
		} else {
			String disable = getTypeValueStr(object, enable);
			if (disable.toLowerCase().equals("false")
					|| disable.toLowerCase().equals("n"))
				enable = "disabled";
			else
				enable = "";
		}
		return enable;
	}

	// 空值显示为&nbsp;
	public static String getHtmlNull(String s) {
		// Lets cells with no value still render as a visible empty td.
		if (StringUtils.isNullOrEmpty(s)) {
			return NBSP;
		} else {
			return s;
		}
	}

	/**
	 * <code>doStartTag</code> method comment.
	 */
	public int doStartTag() throws JspException {
		try {

			// Each call handles one row: it reads the row object from the parent, computes
			// cellValue, and for input-style columns writes the opening td.
			request = (HttpServletRequest) this.pageContext
					.getRequest();
			// Reset before reading from the parent so a failure cannot leave the previous row's
			// object in place.
			valueObject = null;
			Table tableframe = (Table) this.getParent();
			this.disableHead = tableframe.getDisableHead();
			dataSrc = tableframe.dataSrc;
			valueObject = tableframe.object;
			// 以下是必须的，与doEndTag()无关。
			tableframe.colspan++;
			isLastList = tableframe.getIsLastList();

			// Datetime columns without a format use the full default format, so later formatting
			// and the sortTable call both see the same pattern.
			if (dataType.equalsIgnoreCase("datetime")
					&& StringUtils.isNullOrEmpty(format)) {
				format = DateFormat.getFullDateDefaultFormat();
			}

			// The value template is expanded and formatted first; formatting sets align, which
			// getTabDetailTdStr reads a few steps later.
			cellValue = getHtmlNull(getValueStr(valueObject, this.value));
			if (!StringUtils.isNullOrEmpty(checkedAll)
					&& !StringUtils.isNullOrEmpty(type)
					&& (type.trim().toLowerCase().equals(
							"checkbox") || type.trim()
							.toLowerCase().equals("field"))) {
				// Registers this column with the parent as the column that owns select-all
				// behaviour.
				tableframe.setColumnObject(this);

			}

			if (!StringUtils.isNullOrEmpty(type)
					|| !StringUtils.isNullOrEmpty(href)) {
				cellValue = getTabSpecialCellValue(valueObject, cellValue);
			}

			// Must follow the value and special-cell steps, because those choose align and this
			// call consumes and clears it.
			tabDetailTdStr = getTabDetailTdStr();

			// Header row of a select-all column: the header cell is replaced by a script defining
			// cancelSelectAll plus the select-all checkbox.
			if ((valueObject == null) && !StringUtils.isNullOrEmpty(checkedAll)
					&& !StringUtils.isNullOrEmpty(type)
					&& (type.trim().toLowerCase().equals("checkbox") || type
							.trim().toLowerCase().equals("field"))) {

				// the table's UUID keeps the select-all checkbox id and functions unique per table
				String curUUID = "" + tableframe.getCurUUID();

				String checkAllId = "_selectAll_checkbox_" + curUUID;

				String selectAllstr = "<script> var _table_checkAll_ = document.getElementById('"
						+ checkAllId + "'); \n ";

				StringBuffer onclickFun = new StringBuffer();
				onclickFun.append("function cancelSelectAll" + curUUID
						+ "(){if(this.checked=true){\n");

				onclickFun.append("var selectAll_" + curUUID
						+ " = document.getElementById('" + checkAllId + "');\n");

				onclickFun.append("if(selectAll_" + curUUID + ".checked=true){");
				onclickFun.append("selectAll_" + curUUID + ".checked=false;");
				onclickFun.append("}\n");

				onclickFun.append("}\n");
				onclickFun.append("}\n");

				selectAllstr = selectAllstr + onclickFun.toString()
						+ "</script>";

				// checkAll receives the row-id prefix for this checkbox group, which the row
				// checkbox ids start with.
				selectAllstr = selectAllstr + "<input id=\"" + checkAllId
						+ "\"  type=\"checkbox\" onclick=\"checkAll(this,'"
						+ getCheckboxStr() + checkboxnum + "');";
				if (!StringUtils.isNullOrEmpty(afterCheckAll)) {
					selectAllstr = selectAllstr + afterCheckAll;
				}
				selectAllstr = selectAllstr + "\">";

				checkboxnum++;

				// When configured, the header shows a resource message and the select-all checkbox
				// moves into the parent's bottom markup.
				if (Env.SELECT_ALL_CHECKBOX_BOTTOM) {
					cellValue = StringResource.getStringData(
							"MSG_990022103", request);
					((Table) this.getParent()).bottomStr = selectAllstr
							+ "</td>";

				} else {
					cellValue = selectAllstr;
				}
			}

			// Output, field, checkbox and radio columns let the tag body render inside the cell,
			// so the td is opened here and closed in doEndTag.
			if (!StringUtils.isNullOrEmpty(type)
					&& (type.trim().toLowerCase().equals(
							"output")
							|| type.trim().toLowerCase().equals(
									"field")
							|| type.trim().toLowerCase().equals(
									"checkbox") || type.trim()
							.toLowerCase().equals("radio"))) {

				if (valueObject == null) {

					// COLUMN_SEQUENCE must already hold a decimal integer; if absent, parseInt
					// throws and the error becomes a JspException.
					String sSequence = (String)pageContext.getRequest().getAttribute("COLUMN_SEQUENCE");
					iColumnSequence = Integer.parseInt(sSequence);
					if (StringUtils.isNullOrEmpty(disableHead)) {
						if (cssClass != null) {
							ResponseUtils.write(pageContext, "<td");
							if (!StringUtils.isNullOrEmpty(width)) {
								ResponseUtils.write(pageContext, " width=\""
										+ width + "\"");
							}
							ResponseUtils.write(pageContext, " class=\""
									+ cssClass + " ");
							// getSortHtml's string starts with text for inside the class attribute
							// and always ends by closing that attribute's quote, so the td markup
							// stays well formed.
							ResponseUtils.write(pageContext, getSortHtml()
									+ " "
									+ getHeadIdHtml() + " >"
									+ cellValue);

						} else {
							ResponseUtils
									.write(pageContext,
											"<td");
							if (!StringUtils.isNullOrEmpty(width)) {
								ResponseUtils.write(pageContext, " width=\""
										+ width + "\"");
							}
							ResponseUtils
									.write(pageContext,
											" class=\"" + "table_head_th ");
							ResponseUtils.write(pageContext, getSortHtml()
									+ " "
									+ getHeadIdHtml() + " >"
									+ cellValue);
						}
					}

					// Advances the shared counter so the next header cell gets the next column
					// index, which sortTable uses to find the column.
					pageContext.getRequest().setAttribute("COLUMN_SEQUENCE", ( ++iColumnSequence) + "");
					
					// The header cell body is skipped; doEndTag writes the closing td.
					return SKIP_BODY;
				}
				// Data row: checkbox and radio cells are centred by an extra style attribute in
				// addition to the attributes from getTabDetailTdStr.
				if (cssClass != null) {
					String output = "<td class=\""
							+ this.cssClass
							+ "\" "
							+ this.tabDetailTdStr
							+ getCompareValueHtmlTableColumn();

					if (this.type.trim().toLowerCase().equals("checkbox")
							|| this.type.trim().toLowerCase().equals("radio")) {
						output += " style=\"text-align:center\"";
					}

					output += " >";

					ResponseUtils.write(pageContext, output);
				} else {
					String output = "<td class=\"table_column\""
							+ this.tabDetailTdStr;

					if (this.type.trim().toLowerCase().equals(
							"checkbox")
							|| this.type.trim().toLowerCase().equals("radio")) {
						output += " style=\"text-align:center\"";
					}

					output += " >";

					ResponseUtils.write(pageContext, output);
				}
				// Body content renders inside the opened td before doEndTag writes cellValue and
				// closes it.
				return EVAL_BODY_INCLUDE;
			} 
		} catch (Exception ex) {
			throw new JspException(ex);
		}

		// Columns of other types have no body; doEndTag writes their whole cell.
		return SKIP_BODY;
	}

	/**
	 * <code>doEndTag</code> method comment.
	 */
	public int doEndTag() throws JspException {
		try {
			// With child tags filling the cell, the empty-cell placeholder is dropped so it does
			// not precede the children's output.
			if (hasChild) {
				if (NBSP.equals(cellValue)) {
					cellValue = "";
				}
			}
			if (!StringUtils.isNullOrEmpty(type)
					&& (type.trim().toLowerCase().equals(
							"output")
							|| type.trim().toLowerCase().equals(
									"field")
							|| type.trim().toLowerCase().equals(
									"checkbox") || type.trim()
							.toLowerCase().equals("radio"))) {

				// Closes the header td opened in doStartTag, under the same disableHead condition.
				if (valueObject == null) {
					if (StringUtils.isNullOrEmpty(disableHead)) {
						// the header cell was opened in doStartTag
						ResponseUtils.write(pageContext, "</td>");
					}
				} else {
					// Input-style cells end with the computed content, an optional one-shot hidden
					// compare value, and the closing td.
					ResponseUtils.write(this.pageContext,
							cellValue + getCompareValueHtmlOtherInnerTag()
									+ "</td>");
				}

			} else {

				if (valueObject == null) {
					if (StringUtils.isNullOrEmpty(disableHead)) {

						//add for sort.
						String sSequence = (String)pageContext.getRequest().getAttribute("COLUMN_SEQUENCE");
						// Same COLUMN_SEQUENCE rule as in doStartTag: it must parse as an integer,
						// and it is incremented once per written header cell.
						iColumnSequence = Integer.parseInt(sSequence);

						if (cssClass != null) {
							ResponseUtils.write(pageContext, "<td");
							if (!StringUtils.isNullOrEmpty(width)) {
								ResponseUtils.write(pageContext, " width=\""
										+ width + "\"");
							}
							ResponseUtils.write(pageContext, " class=\""
									+ cssClass + " ");
							ResponseUtils.write(pageContext, getSortHtml()
									+ " "
									+ getHeadIdHtml()
									+ " >"
									+ ((NBSP.equals(cellValue)) ? NBSP
											: cellValue) + "</td>");

						} else {
							ResponseUtils
									.write(pageContext,
											"<td");

							if (!StringUtils.isNullOrEmpty(width)) {
								ResponseUtils.write(pageContext, " width=\""
										+ width + "\"");
							}
							ResponseUtils
									.write(pageContext,
											" class=\"" + "table_head_th ");
							ResponseUtils.write(pageContext, getSortHtml()
									+ " "
									+ getHeadIdHtml()
									+ " >"
									+ ((NBSP.equals(cellValue)) ? NBSP
											: cellValue) +
							"</td>");
						}

					pageContext.getRequest().setAttribute("COLUMN_SEQUENCE", ( ++iColumnSequence) + "");
					}

				} else {

					// Non-input data cell: the whole td is built in one buffer, defaulting the
					// class to table_column.
					StringBuffer sb = new StringBuffer();
				
					sb.append ("<td ");
					String sCssClass = cssClass;
					if(StringUtils.isNullOrEmpty (sCssClass))
					{
						sCssClass = "table_column";
					}
					sb.append ("class=\"");
					sb.append (sCssClass);
					sb.append ("\" ");
					sb.append (tabDetailTdStr);
					sb.append (getCompareValueHtmlTableColumn());
					
					// Only "Y" or "true" in wordWrap adds the break-word style.
					if(needWrapWord ())
					{
						
						sb.append (" style=\"word-wrap:break-word;word-break:break-all;\"");
					}
					sb.append (">");

					// Escaping is decided per cell by needEscape, so link and placeholder cells
					// keep their markup.
					sb.append (!needEscape (cellValue) ? cellValue : StringUtils
							.escapeHtml (cellValue));
				
					sb.append ("</td>");
					ResponseUtils
					.write (pageContext, sb.toString ());					
				}
			}
		} catch (Exception ex) {
			throw new JspException(ex);
		}
		return EVAL_PAGE;
	}

	// 显示转换后的名字、标题、属性、超链接等字串
	public String getTypeValueStr(Object obj, String value)
			throws JspException {
		// Expands a template where each $name$ is replaced by that row property's formatted value
		// and all other text is copied as is.
		StringBuffer results = new StringBuffer("");

		String typeValueStr = value;
		String arg = "";
		int tt = -1;

		try {
			// With a null row, the result is the header text for head, whatever the template is.
			if (obj == null) {
				results.append(getTabCellValue(obj, typeValueStr));
			} else if (!StringUtils.isNullOrEmpty(typeValueStr)) {

				// For "edit.do?id=$id$" with id 7, "edit.do?id=" is copied, then "id" is read and
				// formatted to "7"; a lone "$" with no partner is dropped and the text after it is
				// kept.
				while (typeValueStr.length() > 0) {
					tt = typeValueStr.indexOf("$");
					if (tt != -1) {
						results.append(typeValueStr.substring(0, tt));

						typeValueStr = typeValueStr.substring(tt + 1);
						tt = typeValueStr.indexOf("$");
						if (tt != -1) {
							arg = typeValueStr.substring(0, tt);

							typeValueStr = typeValueStr.substring(tt + 1);

							results.append(getTabCellValue(obj, arg));

						}
					} else {
						results.append(typeValueStr);

						typeValueStr = "";
					}
				}
			}
		} catch (Exception ex) {
			throw new JspException(ex);
		}
		return results.toString();
	}

	public void release() {
		// Clears per-use state when the container releases the tag, so a reused instance starts
		// without the previous sort, compare and select-all settings.
		super.release();

		cellValue = null;
		dataSrc = null;
		tabDetailTdStr = null;

		hasChild = false;
		sortColumnName = null;

		firstSortType = null;
		iColumnSequence = 0;
		compareValue = null;
		checkedAll = null;

		escapeHTML = null;
	}

	/**
	 * @return Returns the hasChild.
	 */
	public boolean isHasChild() {
		return hasChild;
	}

	/**
	 * @param hasChild
	 *            The hasChild to set.
	 */
	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	/**
	 * Returns text meant to continue an open class attribute: an arrow class plus a sortTable
	 * onclick for sortable columns, otherwise just the closing quote.
	 */
	private String getSortHtml() {

		Table tableframe = (Table) this.getParent();
		
		if (!StringUtils.isNullOrEmpty(sortColumnName)
				&& (firstSortType != null))
		{
			if (sortColumnName != null
					&& sortColumnName.equals(pageContext.getRequest()
							.getParameter("sortColumn"))) {

				// The arrow shows the current direction only when this column matches the
				// request's sortColumn parameter; other sortable columns show the neutral arrow.
				String newSortType = "desc".equals(pageContext
						.getRequest().getParameter("sortType")) ? "descArrow"
						: "ascArrow";
				return newSortType
						+ "\" onclick=\"sortTable('"
						+ tableframe.getTableId()
						+ "',"
						+ iColumnSequence
						+ ",'"
						+ dataType
						+ "', '"
						+ format
						+ "' )\" ";

			} else {
				String firtSortType = "sortableArrow";

				return firtSortType
						+ "\" onclick=\"sortTable('"
						+ tableframe.getTableId()
						+ "',"
						+ iColumnSequence
						+ ",'"
						+ dataType
						+ "', '"
						+ format
						+ "' )\" ";
			}
		}
		// Non-sortable header: only the class attribute's closing quote is returned.
		return "\"";
	}

	private String getHeadIdHtml() {
		if (StringUtils.isNullOrEmpty(sortColumnName)) {
			return "";
		}

		// Sortable headers get the sort column name as their id.
		return "id=\"" + getHeadName() + "\"";
	}

	public String getHeadName() {
		return (sortColumnName == null) ? "" : sortColumnName;
	}

	/**
	 * 设置排序用的比较值（仅在有sortColumnName时）
	 * 
	 * @param compareValue
	 */
	public void setCompareValue(Object compareValue) {
		// Stored only for sortable columns; numeric values become their decimal text, so a
		// BigDecimal of 1.50 becomes "1.5".
		if (compareValue != null) {
			if (!StringUtils.isNullOrEmpty(sortColumnName)) {
				if (compareValue instanceof Float)
					this.compareValue = String.valueOf(((Float) compareValue)
							.floatValue());
				else if (compareValue instanceof BigDecimal)
					this.compareValue = String.valueOf(String
							.valueOf(((BigDecimal) compareValue)
									.doubleValue()));
				else if (compareValue instanceof Integer)
					this.compareValue = String.valueOf(String.valueOf(((Integer) compareValue)
							.intValue()));
				else if (compareValue instanceof Byte)
					this.compareValue = compareValue.toString();
				else if (compareValue instanceof Short)
					this.compareValue = String.valueOf(String
							.valueOf(((Short) compareValue).shortValue()));
				else
					this.compareValue = compareValue.toString();
			}
		}
	}

	private String getCompareValueHtmlTableColumn() {
		// The compare value is written only when client-side comparison is on and the column is
		// sortable.
		if (Env.DATATABLE_COMPARE_IN_CLIENT_WHEN_ONE_PAGE) {
			// A compare value is only written when the column has a sortColumnName and the
			// compareValue is neither null nor empty.
			if (!StringUtils.isNullOrEmpty(compareValue)
					&& !StringUtils.isNullOrEmpty(sortColumnName)) {
				return " comparevalue='" + compareValue + "'";
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	private String getCompareValueHtmlOtherInnerTag() {
		if (Env.DATATABLE_COMPARE_IN_CLIENT_WHEN_ONE_PAGE) {
			// Reads a one-shot request value, and clearing it right after use lets only one cell
			// emit the hidden input.
			String value = (String) pageContext.getRequest().getAttribute(
					"dateInMills");
			if (value != null && !"".equals(value)) {
				pageContext.getRequest().setAttribute("dateInMills", null);
				return "<input type=\"hidden\" name=\"innerTagHiddenValue\" value=\""
						+ StringEscapeUtils.escapeHtml(value) + "\" disabled>";
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	// web:needWrapWord  是否自动换行，html的td、tr属性。
	// 值：Y/true 时换行，默认不换行
	private boolean needWrapWord()
	{
		// Any other value, including empty, leaves wrapping off.
		if (!StringUtils.isNullOrEmpty(wordWrap)) {
			if ("Y".equalsIgnoreCase(wordWrap)
					|| "true".equalsIgnoreCase(wordWrap)) {
				return true;
			}
		}
		return false;
	}

	public String getCheckboxStr() {

		Table parent = (Table) this.getParent();
		
		// Including the table UUID keeps checkbox ids distinct when a page holds several tables.
		return "_checkBox_" + parent.getCurUUID() + "_selected_all";
	}

	public String getAfterCheckAll() {
		return afterCheckAll;
	}

	public void setAfterCheckAll(String afterCheckAll) {
		this.afterCheckAll = afterCheckAll;
	}

	private boolean needEscape(String cellValue) {

		// Treats null as "" so the NBSP comparison below cannot fail.
		String v = cellValue == null ? "" : cellValue;

		// A non-empty escapeHTML overrides everything through StringUtils.toBoolean.
		if (!StringUtils.isNullOrEmpty(escapeHTML)) {
			return StringUtils.toBoolean(escapeHTML);
		} else {

			// In doEndTag's only call the type is never field, checkbox or radio, so there the
			// decision rests on href and the NBSP placeholder.
			if (!"field".equalsIgnoreCase(super.type)
					&& !"checkbox"
							.equalsIgnoreCase(super.type)
					&& !"radio"
							.equalsIgnoreCase(super.type)
					&& StringUtils.isNullOrEmpty(super.href)
					&& !NBSP.equals(v)) {
				return true;
			} else {
				return false;
			}
		}
	}

	private String getValueStr(Object object, Object value)
			throws JspException {

		// A String is a template resolved against the valueObject field rather than the object
		// argument; a null gives "".
		if (value == null) {
			return "";
		} else if (value instanceof String) {
			try {
				return getTypeValueStr(valueObject, (String) value);
			} catch (JspException e) {
				throw new JspException(e);
			}
		} else {
			// A non-String value is formatted directly by getValueDepFormat.
			return getValueDepFormat(value);
		}
	}

	public String getEscapeHTML() {
		return escapeHTML;
	}

	public void setEscapeHTML(String escapeHTML) {
		this.escapeHTML = escapeHTML;
	}
	
}
