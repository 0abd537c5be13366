/*
 * Converts a plain JAMon call label into JSON holding the call name (tx) and the start of the
 * current statistics period (periodStart), so statistics are split by period. The same JSON is
 * decoded back into a map by a shared Jackson ObjectMapper configured once.
 */
package com.ralvafen.pub.foundation.core.impl.apm;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

public class LabelUtils {
	private static ObjectMapper mapper = null;
	static {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
		// 排序
		mapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
	}

	public static String encodeLabel(String label) {
		try {
			long nowMS = System.currentTimeMillis();
			long intervalMS = JamonConfig.getMonitorPeriod() * 1000;
			// 按统计周期对齐的开始时间
			long startTimeMs = intervalMS * (nowMS / intervalMS);

			StringBuffer sb = new StringBuffer(100);
			sb.append("{\"tx\":\"").append(label).append("\"")
					.append(",\"periodStart\":").append(startTimeMs).append("}");
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	 public static Map<String, Object> decodeLabel(String label) {
	        try {
	            // Returns keys tx and periodStart for labels built by encodeLabel; any parse
	            // failure is rethrown as a RuntimeException.
	            return (Map<String,Object>) mapper.readValue(label, Map.class);
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }
	    }
}
