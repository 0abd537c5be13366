/*
 * Builds SQL text by rendering Velocity templates in chains, and each template sees the shared
 * TableSQLContext under the name ctx. Each entry method picks a chain of template names, choosing
 * between conversion and plain variants by needConv. nestSQLs stores each template's output in the
 * context's sql field before the next template renders, and returns the last output. Parsed
 * templates are cached by file name in a static map.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.module.velocity.VelocityEngineFactory;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public abstract class TableSQL {

	/**
	 * Shared across all callers, and read and written only inside the synchronized getTemplate.
	 */
	private static Map<String, Template> cache = new HashMap<String, Template>();
	/**
	 * Prefix joined to each template file name when the engine loads it.
	 */
	private static final String _TEMPLATE_LOC = "com/ralvafen/foundation/module/util/i18n/templates/";
	private static final String SQL_DISTINCT = "sql_distinct.vm";
	private static final String SQL_ALL_DATA_FROM_SRC_TABLE = "sql_all_data_from_src_table.vm";
	private static final String SQL_ORDER_NO_CONV = "sql_order_no_conv.vm";
	private static final String SQL_ORDER_CONV = "sql_order_conv.vm";
	private static final String SQL_ALL_DATA_CONV = "sql_all_data_conv.vm";
	private static final String SQL_ALL_DATA_CONV_COUNT = "sql_all_data_conv_count.vm";
	private static final String SQL_GET_ROW_BY_CODE_CONV = "sql_get_row_by_code_conv.vm";
	private static final String SQL_GET_ROW_BY_CODE_NO_CONV = "sql_get_row_by_code_no_conv.vm";
	private static final String SQL_GET_ROW_BY_ID_CONV = "sql_get_row_by_id_conv.vm";
	private static final String SQL_GET_ROW_BY_ID_NO_CONV = "sql_get_row_by_id_no_conv.vm";
	private static final String SQL_SEARCH_CLAUSE = "sql_search_clause.vm";
	private static final String SQL_SEARCH_CLAUSE_COUNT = "sql_search_clause_count.vm";
	private static final String SQL_MULTI_SEARCH = "sql_multi_search.vm";
	private static final String SQL_MULTI_SEARCH_COUNT = "sql_multi_search_count.vm";
	private static final String SQL_RECORD_COUNT = "sql_record_count.vm";

	/**
	 * Renders one template with the context bound as ctx and returns the text. Any failure, such
	 * as a missing or unparsable template, is rethrown as RuntimeException.
	 */
	private static String getSQL(String name, TableSQLContext sqlCtx) {
		try {
			Template template = getTemplate(name);
			StringWriter writer = new StringWriter();
			VelocityContext ctx = new VelocityContext();
			ctx.put("ctx", sqlCtx);
			template.merge(ctx, writer);
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads each template once and then serves it from the cache. The method is synchronized
	 * because the HashMap is not thread-safe, which also makes concurrent first loads run one at a
	 * time.
	 */
	private static synchronized Template getTemplate(String name)
			throws ResourceNotFoundException, ParseErrorException, Exception {
		if (cache.containsKey(name)) {
			return cache.get(name);
		}

		Template template = VelocityEngineFactory.getInstance().getTemplate(_TEMPLATE_LOC + name);
		cache.put(name, template);
		return template;
	}

	/**
	 * The conversion chain adds a conversion template after the source-table query and orders with
	 * the conversion ordering template, while the plain chain orders the source query directly.
	 */
	static String getAllTableDataSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getAllTableDataSQLConv(sqlCtx);
		}else{
			return getAllTableDataSQLNoConv(sqlCtx);
		}
	}
	
	static String getAllTableDataSQLConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV, SQL_ORDER_CONV };
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getAllTableDataSQLNoConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE,  SQL_ORDER_NO_CONV};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	// each template is rendered with the SQL produced by the previous one
	private static String nestSQLs(TableSQLContext sqlCtx, String[] nestSQLs) {
		// Starts from null, so the first template in every chain sees ctx.sql as null.
		String sql = null;
		for (String template : nestSQLs) {
			sql = nestSQL(template, sql, sqlCtx);
		}
		return sql;
	}

	static String getRowByIdSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getRowByIdSQLConv(sqlCtx);
		}else{
			return getRowByIdSQLNoConv(sqlCtx);
		}
	}
	
	static String getRowByIdSQLConv(TableSQLContext sqlCtx) {
		// The row template renders first, and its output reaches the distinct template, which
		// renders last.
		String[] nestSQLs = { SQL_GET_ROW_BY_ID_CONV, SQL_DISTINCT};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getRowByIdSQLNoConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_GET_ROW_BY_ID_NO_CONV, SQL_DISTINCT};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getRowByCodeSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getRowByCodeSQLConv(sqlCtx);
		}else{
			return getRowByCodeSQLNoConv(sqlCtx);
		}
	}
	
	static String getRowByCodeSQLConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_GET_ROW_BY_CODE_CONV, SQL_DISTINCT};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getRowByCodeSQLNoConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_GET_ROW_BY_CODE_NO_CONV, SQL_DISTINCT};
		return nestSQLs(sqlCtx, nestSQLs);
	}
	
	static String getQueryNoMultiSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getQueryNoMultiConv(sqlCtx);
		}else{
			return getQueryNoMultiNoConv(sqlCtx);
		}
	}
	
	static String getQueryNoMultiNoConv(TableSQLContext sqlCtx) {
		// The search clause renders over the already ordered source query: source, then order,
		// then search clause.
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ORDER_NO_CONV, SQL_SEARCH_CLAUSE};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getQueryNoMultiConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV, SQL_ORDER_CONV, SQL_SEARCH_CLAUSE };
		return nestSQLs(sqlCtx, nestSQLs);
	}
	
	static String getQueryCountNoMultiSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getQueryCountNoMultiConv(sqlCtx);
		}else{
			return getQueryCountNoMultiNoConv(sqlCtx);
		}
	}
	
	static String getQueryCountNoMultiNoConv(TableSQLContext sqlCtx) {
		// Uses the same chain as the search query but with the count template last, so a result
		// list and its count render from the same inner SQL.
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ORDER_NO_CONV, SQL_SEARCH_CLAUSE_COUNT};
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getQueryCountNoMultiConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV, SQL_ORDER_CONV, SQL_SEARCH_CLAUSE_COUNT };
		return nestSQLs(sqlCtx, nestSQLs);
	}
	
	static String getQueryMultiSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getQueryMultiConv(sqlCtx);
		}else{
			return getQueryMultiNoConv(sqlCtx);
		}
	}
	
	static String getQueryMultiNoConv(TableSQLContext sqlCtx) {
		// The multi-search template renders after the single search clause and receives that
		// clause's SQL as ctx.sql.
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ORDER_NO_CONV, SQL_SEARCH_CLAUSE, SQL_MULTI_SEARCH };
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getQueryMultiConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV, SQL_ORDER_CONV, SQL_SEARCH_CLAUSE,
				SQL_MULTI_SEARCH };
		return nestSQLs(sqlCtx, nestSQLs);
	}
	
	static String getQueryCountMultiSQL(TableSQLContext sqlCtx, boolean needConv) {
		if(needConv){
			return getQueryCountMultiConv(sqlCtx);
		}else{
			return getQueryCountMultiNoConv(sqlCtx);
		}
	}

	static String getQueryCountMultiConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV, SQL_ORDER_CONV, SQL_SEARCH_CLAUSE,
				SQL_MULTI_SEARCH_COUNT };
		return nestSQLs(sqlCtx, nestSQLs);
	}

	static String getQueryCountMultiNoConv(TableSQLContext sqlCtx) {
		String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE,SQL_ORDER_NO_CONV , SQL_SEARCH_CLAUSE, SQL_MULTI_SEARCH_COUNT };
		return nestSQLs(sqlCtx, nestSQLs);
	}
	
	/**
	 * With conversion, the count renders over the source-table query; without it, the record count
	 * template renders alone with ctx.sql null.
	 */
	static String getRecordCountSQL(TableSQLContext sqlCtx, boolean needConv){
		if(needConv){
			String[] nestSQLs = { SQL_ALL_DATA_FROM_SRC_TABLE, SQL_ALL_DATA_CONV_COUNT};
			return nestSQLs(sqlCtx, nestSQLs);
		}else{
			String[] nestSQLs = { SQL_RECORD_COUNT};
			return nestSQLs(sqlCtx, nestSQLs);
		}
	}
	
	/**
	 * Overwrites the context's sql field, so every render changes the context. After a chain, the
	 * field holds the input of the last template, and two renders that share one context at the
	 * same time would see each other's SQL.
	 */
	private static String nestSQL(String templateName, String sql, TableSQLContext sqlCtx) {
		sqlCtx.setSql(sql);
		sql = getSQL(templateName, sqlCtx);
		return sql;
	}

}
