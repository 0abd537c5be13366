/*
 * Builds parameterised SQL against a rate table's real database table. It hands that SQL to the
 * shared RateDataDAO from RatetableDAOFactory, along with parallel lists of SQL types and bound
 * values. queryRecord and queryRateFactor assemble the SQL themselves with genSelectSql, a
 * where-clause builder and setSqlParameter; queryRate passes the raw criteria map to the DAO
 * instead. The n-th '?' in every built query must match the n-th entry of both lists, so
 * conditions and parameters are appended together, in the same order.
 */
package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.exception.NoRateDataQueriedException;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealRatetableQuery extends RateQuery {

	protected RealRatetableQuery(Ratetable ratetable) {
		super(ratetable);
	}

	/**
	 * With includingCriteria true, a column whose value is null or absent is left out of the where
	 * clause. With it false, every column is tested, and a null value on a plain column becomes an
	 * 'is null' test with no parameter.
	 */
	private String generateSQL(Map<String, Object> criteriaValues,
			List<Integer> sqlParamTypes, List<Object> sqlParamValues,
			boolean includingCriteria) {

		StringBuffer sql = new StringBuffer(350).append("select ");
		genSelectSql(sql, includingCriteria);
		sql.append(" from ").append(ratetable.getRealTableName());
		List<Column> criteriaColumns = ratetable.getColumns();
		if (criteriaColumns != null && criteriaColumns.size() > 0) {

			int criteriaNum = 0;

			for (int i = 0; i < criteriaColumns.size(); i++) {

				Column criteriaColumn = criteriaColumns.get(i);

				Object val = criteriaValues.get(criteriaColumn.getName());

				if (!includingCriteria || val != null) {
					// The counter makes the first condition open with 'where' and later ones join
					// with 'and'; if no column qualifies, no where clause is written and every row
					// matches.
					if (criteriaNum++ == 0)
						sql.append(" where ");
					else {
						sql.append(" and ");
					}
					DataType dt = DataType.getDataType(criteriaColumn
							.getDataTypeID());

					// A scope column matches when the value lies between its begin and end
					// columns, a null bound counting as open, and binds the value twice. Example:
					// INCLUDE_LOWER_EXCLUDE_UPPER with begin B, end E and value 5 gives '(B<= ? or
					// B is null) and (E> ? or E is null)' with 5 bound to both markers.
					if (criteriaColumn.isScope()) {
						sql.append("(").append(criteriaColumn.getBeginColumn());
						// The lower bound is inclusive only for the two INCLUDE_LOWER scope types,
						// and the upper bound further down only for the two INCLUDE_UPPER types;
						// every other type gets a strict comparison.
						if ((criteriaColumn.getScopeType() != ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER)
								&& (criteriaColumn.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)) {
							sql.append("<");
						} else {
							sql.append("<=");
						}
						sql.append(" ? or ")
								.append(criteriaColumn.getBeginColumn())
								.append(" is null)");
						setSqlParameter(sqlParamTypes, sqlParamValues, dt, val);
						sql.append(" and ");
						sql.append("(").append(criteriaColumn.getEndColumn());
						if ((criteriaColumn.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)
								&& (criteriaColumn.getScopeType() != ScopeType.EXCLUDE_LOWER_INCLUDE_UPPER)) {
							sql.append(">");
						} else {
							sql.append(">=");
						}
						sql.append(" ? or ")
								.append(criteriaColumn.getEndColumn())
								.append(" is null)");
						setSqlParameter(sqlParamTypes, sqlParamValues, dt, val);
					} else {
						if (val == null) {
							sql.append(criteriaColumn.getRealColumnName())
									.append(" is null");
						} else {
							sql.append(criteriaColumn.getRealColumnName())
									.append("=?");
							setSqlParameter(sqlParamTypes, sqlParamValues, dt,
									val);
						}
					}
				}
			}
		}
		return sql.toString();
	}

	/**
	 * Result names come first, from index 1 through getResultCount. When includingCriteria is set,
	 * each criterion column follows in table order, a scope column adding its begin and end
	 * columns. Example: results R1, R2 and one scope column B/E give 'R1,R2,B,E'.
	 */
	private void genSelectSql(StringBuffer sql, boolean includingCriteria) {
		for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
			if (resultIdx > 1) {
				sql.append(',');
			}
			sql.append(ratetable.getResultName(resultIdx));
		}

		if (includingCriteria) {
			List<Column> criteriaColumns = ratetable.getColumns();
			for (int i = 0; i < criteriaColumns.size(); i++) {
				Column criteriaColumn = criteriaColumns.get(i);

				sql.append(',');
				if (criteriaColumn.isScope())
					sql.append(criteriaColumn.getBeginColumn()).append(',')
							.append(criteriaColumn.getEndColumn());
				else
					sql.append(criteriaColumn.getRealColumnName());
			}
		}
	}

	/**
	 * A null row from queryRealRateData raises QueryRateException, which the first catch turns
	 * into NoRateDataQueriedException with the criteria added to the message. Any other exception
	 * is wrapped in QueryRateException as its cause.
	 */
	public Map queryRate(Map criteriaValues, String condition)
			throws QueryRateException {
		try {
			RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();
			RateData rate = rateDao.queryRealRateData(this.ratetable,
					criteriaValues);
			if (rate == null) {
				throw new QueryRateException("No Rate data Found.");
			}
			return genResultMap(rate);
		} catch (QueryRateException qex) {
			throw new NoRateDataQueriedException(toErrString(criteriaValues,
					qex.getMessage()));
		} catch (Exception ex) {
			 throw new QueryRateException(toErrString(criteriaValues,
					  "cannot query rate data from Ratetable."), ex);
		}
	}

	private List<Object> queryRateFactor(String sql,
			List<Integer> sqlParamTypes, List<Object> sqlParamValues,
			Column column) throws Exception {
		RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();
		return rateDao.queryRealRateFactor(this.ratetable, sql, sqlParamTypes,
				sqlParamValues, column);

	}

	/**
	 * Fetches the values of the column named factorName from rows matching the factors. A
	 * QueryRateException is re-raised with the factors appended; other failures are wrapped.
	 */
	public List<Object> queryRateFactor(Map<String, Object> factors,
			String factorName) throws RatetableException {
		try {
			List<Integer> sqlParamTypes = new ArrayList<Integer>();
			List<Object> sqlParamValues = new ArrayList<Object>();
			String sql = generateFactorSQL(factors, sqlParamTypes,
					sqlParamValues);
			return queryRateFactor(sql, sqlParamTypes,
					sqlParamValues, ratetable.getColumnByName(factorName));
		} catch (QueryRateException qex) {
			throw new QueryRateException(toErrString(factors, qex.getMessage()));
		} catch (Exception ex) {
			throw new QueryRateException(toErrString(factors,
					"cannot query rate data from Ratetable."), ex);
		}

	}

	/**
	 * Unlike generateSQL, a column is filtered whenever its name is a key of factors, even when it
	 * maps to null; absent keys are skipped. Example: {A=null, B="5"} on plain columns gives
	 * 'where A is null and B=?' with one parameter.
	 */
	private String generateFactorSQL(Map<String, Object> factors,
			List<Integer> sqlParamTypes, List<Object> sqlParamValues) {
		StringBuffer sql = new StringBuffer(350).append("select ");
		genSelectSql(sql, true);
		sql.append(" from ").append(ratetable.getRealTableName());
		List<Column> columns = ratetable.getColumns();
		int index;
		if (columns != null && columns.size() > 0) {

			int factorNum = 0;

			for (index = 0; index < columns.size(); index++) {

				Column column = columns.get(index);
				String name = column.getName();
				if (factors.containsKey(name)) {
					Object val = factors.get(name);
					if (factorNum++ == 0)
						sql.append(" where ");
					else {
						sql.append(" and ");
					}
					DataType datatype = DataType.getDataType(column
							.getDataTypeID());

					if (column.isScope()) {
						sql.append("(").append(column.getBeginColumn());
						if ((column.getScopeType() != ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER)
								&& (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)) {
							sql.append("<");
						} else {
							sql.append("<=");
						}
						sql.append(" ? or ").append(column.getBeginColumn())
								.append(" is null)");
						setSqlParameter(sqlParamTypes, sqlParamValues,
								datatype, val);
						sql.append(" and ");
						sql.append("(").append(column.getEndColumn());
						if ((column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)
								&& (column.getScopeType() != ScopeType.EXCLUDE_LOWER_INCLUDE_UPPER)) {
							sql.append(">");
						} else {
							sql.append(">=");
						}
						sql.append(" ? or ").append(column.getEndColumn())
								.append(" is null)");
						setSqlParameter(sqlParamTypes, sqlParamValues,
								datatype, val);
					} else {
						if (val == null) {
							sql.append(column.getRealColumnName()).append(
									" is null");
						} else {
							sql.append(column.getRealColumnName()).append("=?");
							setSqlParameter(sqlParamTypes, sqlParamValues,
									datatype, val);
						}
					}
				}
			}
		}
		return sql.toString();
	}

	public List<RateDataVO> queryRecord(Map<String, Object> criteriaValues)
			throws Exception {
		List<Integer> paramTypes = new ArrayList<Integer>();
		List<Object> paramValues = new ArrayList<Object>();
		// includingCriteria true drops null criteria and selects the criterion columns next to the
		// results; the whole statement goes to the DAO as its condition.
		String sql = generateSQL(criteriaValues, paramTypes, paramValues, true);
		RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();
		return rateDao.queryRealRecord(this.ratetable, sql, paramTypes,
				paramValues);
	}

	/**
	 * Adds exactly one type and one value, keeping both lists the same length. String values are
	 * converted by the column's DataType; other values, null included, are bound unchanged.
	 */
	private void setSqlParameter(List<Integer> sqlParamTypes,
			List<Object> sqlParamValues, DataType dt, Object val) {
		sqlParamTypes.add(new Integer(dt.getSqlType()));
		if (val instanceof String)
			sqlParamValues.add(dt.string2Object((String) val));
		else
			sqlParamValues.add(val);
	}
}
