/*
 * Moves a RateData's result values and condition values to and from flat JSON objects whose
 * members are all strings. Results go out as strings, with non-string values formatted by the
 * result column of the same name in the RateData's ratetable, and come back in as raw strings.
 * Conditions go out as their toString text and come back by resolving each string against the
 * matching condition column of that ratetable. Each method wraps any failure in a
 * RuntimeException.
 */
package com.ralvafen.insurance.ratetable.service.impl.convert;

import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.ConditionColumnValue;
import com.ralvafen.insurance.ratetable.bo.RateData;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.bo.ResultColumn;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * <p>
 * Title:Rate Engine
 * </p>
 */
public class RatedataJSONConverter {

	/**
	 * Copies each JSON member into the result map unchanged. Every value must be a JSON string: a
	 * number, boolean or nested object fails the String cast, and a top-level array fails the
	 * JSONObject cast, both surfacing as a RuntimeException with the original message.
	 */
	public static void parseJSON2RateResultData(RateData rateData,
			String resultJSON) {
		try {
			JSONParser jsonParser = new JSONParser();
			JSONObject obj = (JSONObject) jsonParser.parse(resultJSON);

			for (Object key : obj.keySet()) {
				String resultName = (String) key;
				String resultValue = (String) obj.get(key);
				rateData.putResultValue(resultName, resultValue);
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Values already held as String, such as those put by parseJSON2RateResultData, bypass the
	 * column's data type helper. Member order in the output follows HashMap iteration, not the
	 * ratetable's column order.
	 */
	public static String convertResultData2JSON(RateData rateData) {
		Map<String, String> map = new HashMap<String, String>();
		Map<String, Object> resultValueVOMap = rateData.getResultMap();

		for (String resultColumnName : resultValueVOMap.keySet()) {
			Object result = resultValueVOMap.get(resultColumnName);

			if (!(result instanceof String)) {
				ResultColumn resultColumn = rateData.getRatetable()
						.getResultByName(resultColumnName);
				map.put(resultColumnName, resultColumn.getDataTypeHelper()
						.object2String(result));
			} else {
				map.put(resultColumnName, (String) result);
			}

		}

		try {
			JSONObject jsonObj = new JSONObject(map);
			return jsonObj.toJSONString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each condition value is written through its toString, so parseConditionJSON2RateDataResult
	 * can read it back only when that text is other, unrelated, an equated value or a min..max
	 * range.
	 */
	public static String convertConditionData2JSON(RateData rateData) {
		Map<String, ConditionColumnValue> columnValueVOMap = rateData
				.getConditionColumnValueMap();
		Map<String, String> map = new HashMap<String, String>();

		for (Map.Entry<String, ConditionColumnValue> columnValueEntry : columnValueVOMap
				.entrySet()) {
			map.put(columnValueEntry.getKey(), columnValueEntry.getValue().toString());
		}

		try {
			JSONObject jsonObj = new JSONObject(map);
			return jsonObj.toJSONString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * JSON names that match no condition column of the ratetable are skipped without error. The
	 * markers other and unrelated are compared case-sensitively and checked before the column
	 * kind, so a scoped column given other never reaches the range split.
	 */
	public static void parseConditionJSON2RateDataResult(RateData rateData,
			String conditionJSON) {
		try {
			JSONParser jsonParser = new JSONParser();
			JSONObject obj = (JSONObject) jsonParser.parse(conditionJSON);
			Ratetable ratetable = rateData.getRatetable();

			for (Object key : obj.keySet()) {
				String resultName = (String) key;
				String resultValue = (String) obj.get(key);
				ConditionColumn conditionColumnVO = ratetable
						.getColumnByName(resultName);

				if (conditionColumnVO != null) {
					ConditionColumnValue conditionColumnValueVO = null;

					if ("other".equals(resultValue)) {
						conditionColumnValueVO = ConditionColumnValue.VALUE_OTHER;
					} else if ("unrelated".equals(resultValue)) {
						conditionColumnValueVO = ConditionColumnValue.VALUE_UNRELEATED;
					} else if (!conditionColumnVO.isScope()) {
						conditionColumnValueVO = conditionColumnVO
								.getDefinedEquatedColumnValue(resultValue);
					} else {
						// StringUtils.splitByWholeSeparator splits on the whole ".." string, so
						// "18..60" gives ["18","60"]; a value without a separator
						// gives one token and indexing [1] fails.
						String[] minMaxValue = StringUtils.splitByWholeSeparator(resultValue,
								"..");
						conditionColumnValueVO = conditionColumnVO
								.getDefinedScopedColumnValue(minMaxValue[0],
										minMaxValue[1]);
					}

					rateData.putConditionColumnValue(resultName,
							conditionColumnValueVO);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
