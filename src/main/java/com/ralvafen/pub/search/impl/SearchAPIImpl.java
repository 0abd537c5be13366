package com.ralvafen.pub.search.impl;

import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.pub.ems.util.NamingUtil;
import com.ralvafen.pub.search.api.SearchResult;
import com.ralvafen.pub.search.api.SearchSetting;
import com.ralvafen.pub.search.impl.legacy.AdvancedSearchInput;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.RowMapper;

/**
 * The search API (Spring bean "pub.search.SearchAPI"): the rows of an entity's table whose topic
 * fields contain a keyword (search) or the values of a condition form (advancedSearch), ignoring
 * case, sorted and paged as the setting says. The entities' tables and the topics' fields are set
 * in Spring; a field is read from the column of its name in capitals with underscores (userName:
 * USER_NAME) and is the key of its value in each record.
 */
public class SearchAPIImpl {

	/**
	 * Maps an entity name to its table name. The name is written into the SQL text unquoted.
	 */
	private Map<String, String> entityTables;

	/**
	 * Maps a topic to its camel-case field names. Only these fields are filtered, sorted on and
	 * returned.
	 */
	private Map<String, List<String>> topicFields;

	public void setEntityTables(Map<String, String> entityTables) {
		this.entityTables = entityTables;
	}

	public void setTopicFields(Map<String, List<String>> topicFields) {
		this.topicFields = topicFields;
	}

	/** Rows where any field of the topic contains the keyword; a blank keyword matches every row. */
	public SearchResult search(String topic, String entity, String keyword, SearchSetting setting) {
		Map<String, Object> conditions = new HashMap<String, Object>();
		if (StringUtils.isNotBlank(keyword)) {
			for (String field : fields(topic)) {
				conditions.put(field, keyword);
			}
		}
		return find(topic, entity, conditions, " or ", setting);
	}

	/** Rows where each field of the topic with a non-blank condition contains its value. */
	public SearchResult advancedSearch(String topic, AdvancedSearchInput input) {
		// The input must be non-null. A null condition form adds no condition, so every row of the
		// table matches.
		return find(topic, input.getSelectedEntityName(), input.getConditionForm(), " and ", input.getSetting());
	}

	private List<String> fields(String topic) {
		List<String> fields = topicFields.get(topic);
		if (fields == null) {
			throw new IllegalArgumentException("No search topic " + topic);
		}
		return fields;
	}

	/**
	 * Conditions are joined by join, which is " or " for search and " and " for advancedSearch.
	 * With no usable condition there is no where clause at all.
	 */
	private SearchResult find(String topic, String entity, Map conditions, String join, SearchSetting setting) {
		final List<String> fields = fields(topic);
		String table = entityTables.get(entity);
		if (table == null) {
			throw new IllegalArgumentException("No table for the search entity " + entity);
		}
		StringBuilder where = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (String field : fields) {
			Object value = conditions == null ? null : conditions.get(field);
			// Blank values add no condition, so a form whose values are all blank matches every
			// row.
			if (value != null && StringUtils.isNotBlank(value.toString())) {
				where.append(where.length() == 0 ? " where " : join).append("upper(")
					.append(NamingUtil.createColumnName(field, null)).append(") like ?");
				// Example: the value " ab " is bound as "%AB%" and compared with the upper-cased
				// column, so the match ignores case.
				values.add("%" + value.toString().trim().toUpperCase() + "%");
			}
		}
		String sql = "select * from " + table + where;
		JdbcTemplate template = new JdbcTemplate();
		Object[] parameters = values.toArray();
		// The count runs before the order by is added, with the same where clause and parameters,
		// so it covers the whole search.
		long count = template.queryForInt("select count(*) from (" + sql + ")", parameters);
		// contains(null) is false, so a null sort field means no sorting. When sorting, the sort
		// type must be non-null.
		if (fields.contains(setting.getSortField())) {
			sql += " order by " + NamingUtil.createColumnName(setting.getSortField(), null) + " "
				+ setting.getSortType().name();
		}
		List records = template.queryForList(sql, parameters, setting.getPageNo(), setting.getPageSize(),
			new RowMapper<Map<String, Object>>() {
				public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
					Map<String, Object> record = new HashMap<String, Object>();
					for (String field : fields) {
						// Record keys are the field names, not the column names.
						record.put(field, rs.getObject(NamingUtil.createColumnName(field, null)));
					}
					return record;
				}
			});
		return new SearchResult(count, records);
	}
}
