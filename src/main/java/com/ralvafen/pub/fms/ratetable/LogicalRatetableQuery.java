package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.exception.NoRateDataQueriedException;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;

import java.util.List;
import java.util.Map;

/**
 * 逻辑Ratetable查询类，通过RateDataDAO查询逻辑Ratetable的数据：
 * </p>
 * <p>
 * 提供queryRate(Map criteriaValues)功能，可以通过查询条件返回结果
 */
public class LogicalRatetableQuery extends RateQuery {

	/**
	 * 构造函数
	 * 
	 * @param ratetable
	 */
	protected LogicalRatetableQuery(Ratetable ratetable) {
		super(ratetable);
	}

	/**
	 * 通过ColumnName,Value的Map来查询出结果值的Map
	 * 
	 * @param criteriaValues
	 *            属性名与属性值对
	 * @return 结果名与结果值对
	 * @exception QueryRateException
	 *                查询过程中出现异常，没有找到数据时抛出NoRateDataQueriedException
	 */
	public Map<String, Object> queryRate(Map<String, Object> criteriaValues, String condition)
			throws QueryRateException {
		// status 2: uninitialized
		if (ratetable.getStatus() == 2) {
			// Status 2 is checked before any DAO call, so an uninitialized table fails with no
			// database access.
			throw new QueryRateException("the ratetable:[" + ratetable
					+ "] is uninitialized.");
		}
		try {
			RateData rate = this.queryRate(criteriaValues);
			if (rate == null) {
				// The criteria are attached so callers can report which input found no row.
				NoRateDataQueriedException exception = new NoRateDataQueriedException(
						"No Rate data Found.");
				exception.setCriterias(criteriaValues);
				throw exception;
				
			} else {
				return genResultMap(rate);
			}

		} catch (NoRateDataQueriedException qex) {
			// Rethrown unchanged so that the broader QueryRateException handler below does not
			// wrap it a second time.
			throw qex;
		} catch (RatetablePossibleValuesException rpve) {
			// A possible-values error is surfaced as no data found, keeping the cause and adding
			// the criteria to the message.
			throw new NoRateDataQueriedException( toErrString(criteriaValues,
					rpve.getMessage()), rpve);
		} catch (QueryRateException qex) {
			// The original exception is not kept as the cause here; only its message reaches the
			// caller.
			throw new QueryRateException( toErrString(criteriaValues,
					qex.getMessage()));
		} catch (Exception ex) { 
			throw new QueryRateException( toErrString(criteriaValues,
					"cannot query rate data from Ratetable."), ex);
		}
	}

	/**
	 * 通过ColumnName,Value的Map来查询出结果RateData对象
	 * 
	 * @param criteriaValues
	 *            属性名与属性值对
	 * @return RateData对象
	 * @exception Exception
	 *                查询过程中出现异常
	 */
	private RateData queryRate(Map<String, Object> criteriaValues) throws Exception {

		// A new DAO is created on every call; no state is kept between queries.
		RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();
		return rateDao.queryLogicRataData(ratetable, criteriaValues);
	}

	/**
	 * 通过ColumnName,Value的Map来查询出所有结果RateDataVO对象
	 * 
	 * @param criteriaValue
	 *            属性名与属性值对
	 * @return List RateDataVO对象
	 * @exception Exception
	 *                查询过程中出现异常
	 */
	public List<RateDataVO> queryRecord(Map<String, Object> criteriaValue) throws Exception {
		RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();
		return rateDao.queryLogicRecord(ratetable, criteriaValue);
	}

	/**
	 * select factorName from ratetable where columnName = criteriaValue
	 * 
	 * @param factors
	 *            Map 参数对象
	 * @param factorName
	 *            String 返回的计算因子
	 * @throws RatetableException
	 *             Exception
	 * @return List with distinct value of the columnName parameter
	 */
	public List<Object> queryRateFactor(Map<String, Object> factors, String factorName)
			throws RatetableException {
		// status 2: uninitialized
		if (ratetable.getStatus() == 2) {
			// Same status-2 guard as queryRate, so factor lookups also fail fast before touching
			// the DAO.
			throw new QueryRateException("the ratetable:[" + ratetable
					+ "] is uninitialized.");
		}
		RateDataDAO rateDao = RatetableDAOFactory.createRateDataDAO();

		try {
			return rateDao.queryLogicRateFactor(ratetable,
					factors, factorName);
		} catch (RatetableException e) {
			// RatetableException, including QueryRateException, passes through unchanged; only
			// other exceptions are wrapped.
			throw e;
		} catch (Exception e) {
			throw new RatetableException("Failed to find possible factors.", e);
		}
	}

}
