/*
 * Keeps an ordered list of bind values limited to String, Long, Integer, Double, BigDecimal and
 * Boolean, and converts it to and from JSON array text. A read-only instance ignores add and
 * insertHead, and EMPTY_CLAUSE_PARAMS is one shared read-only instance.
 */
package com.ralvafen.foundation.module.util.i18n;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;

public class TableClauseParams {

	public static final TableClauseParams EMPTY_CLAUSE_PARAMS = new TableClauseParams(true);

	private List<Object> _params = new ArrayList<Object>();
	private boolean readonly = false;

	public TableClauseParams(boolean readonly) {
		this.readonly = readonly;
	}

	public TableClauseParams() {
	}

	private TableClauseParams(List<Object> params) {
		this._params.addAll(params);
	}

	/**
	 * The copy gets its own list of the same values and is writable even when this one is
	 * read-only.
	 */
	public TableClauseParams cloneSelf() {
		return new TableClauseParams(this._params);
	}

	/**
	 * Null is ignored silently, while a non-null value of another type throws
	 * IllegalArgumentException from assertValue.
	 */
	public void insertHead(Object value) {
		if (value == null) {
			return;
		}
		if (this.readonly) {
			return;
		}
		assertValue(value);
		_params.add(0, value);
	}

	public void add(Object value) {
		if (value == null) {
			return;
		}
		if (this.readonly) {
			return;
		}
		assertValue(value);
		_params.add(value);
	}

	/**
	 * Appends every element as given, nulls included, without the per-value checks that add
	 * applies.
	 */
	public void addAll(Collection<Object> values) {
		if (values == null) {
			return;
		}
		this._params.addAll(values);
	}

	private void assertValue(Object value) {
		if (!(value instanceof String) && !(value instanceof Long) && !(value instanceof Integer)
				&& !(value instanceof Double) && !(value instanceof BigDecimal) && !(value instanceof Boolean)) {
			throw new IllegalArgumentException("Allowed types of value are String, Number or Boolean");
		}

		if (value == null) {
			throw new IllegalArgumentException("Value should not be null");
		}
	}

	/**
	 * Returns the internal list itself, so callers that change it bypass add's checks.
	 */
	public List<Object> getParams() {
		return this._params;
	}

	public void clear() {
		this._params.clear();
	}

	/**
	 * Joins each value's toString with no separator: "a" then 5 gives "a5", and an empty list
	 * gives the empty string.
	 */
	public String hash() {
		if (this._params.isEmpty()) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			for (Object o : this._params) {
				sb.append(o.toString());
			}
			return sb.toString();
		}
	}

	public int size() {
		return _params.size();
	}

	@Override
	public String toString() {
		return this.hash();
	}

	/**
	 * Blank text gives an empty, writable instance. Otherwise each JSON array element passes
	 * through add, so its null and type rules apply.
	 */
	public static TableClauseParams unmarshal(String s) {
		TableClauseParams params = new TableClauseParams();

		if (StringUtils.isBlank(s)) {
			return params;
		}

		JSONArray ja = JSONArray.fromObject(s);

		for (Object o : ja) {
			params.add(o);
		}

		return params;
	}

	/**
	 * Writes the values in order as JSON array text; null input returns null.
	 */
	public static String marshal(TableClauseParams params) {
		if (params == null) {
			return null;
		}

		JSONArray ja = new JSONArray();
		for (Object o : params.getParams()) {
			ja.add(o);
		}

		return ja.toString();
	}
}
