/*
 * Holds the lookup structures built from one Ratetable. resultMap maps a full condition path to a
 * row's results. conditionMartrixMaps records, for each condition column, which next-column values
 * have followed each path prefix. MatrixBuilder fills both maps, and RatetableCache stores the
 * finished object.
 */
package com.ralvafen.insurance.ratetable.service.impl.matrix;

import com.ralvafen.insurance.ratetable.bo.Ratetable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Matrix {
	public static final String KEY_JOIN = "--";
	private Map<String, Map<String, Object>> resultMap = new HashMap<String, Map<String, Object>>();
	/**
	 * The last condition column's map is never written, and a list repeats a value once for each
	 * row that shares that prefix.
	 */
	private Map<String, Map<String, List<String>>> conditionMartrixMaps = new HashMap<String, Map<String,List<String>>>();
	private Ratetable ratetable;
	
	public Map<String, Map<String, Object>> getResultMap() {
		return resultMap;
	}
	
	public void setResultMap(Map<String, Map<String, Object>> resultMap) {
		this.resultMap = resultMap;
	}

	public Map<String, Map<String, List<String>>> getConditionMartrixMaps() {
		return conditionMartrixMaps;
	}

	public void setConditionMartrixMaps(Map<String, Map<String, List<String>>> conditionMartrixMaps) {
		this.conditionMartrixMaps = conditionMartrixMaps;
	}

	public Ratetable getRatetable() {
		return ratetable;
	}
	
	public void setRatetable(Ratetable ratetable) {
		this.ratetable = ratetable;
	}
}
