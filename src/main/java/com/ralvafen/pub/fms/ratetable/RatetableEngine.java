package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.insurance.ratetable.service.RatetableQueryService;
import com.ralvafen.insurance.ratetable.service.impl.RatetableQueryServiceImpl;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The main ratetable engine class, all function queries of ratetable runs
 * thru this class. It can define and query ratetable and rate data.
 *
 *
 */
public class RatetableEngine {
    /**
     * Each public method obtains a fresh DAO from RatetableDAOFactory; the engine keeps only the
     * query service and the logger as state.
     */
    private RatetableQueryService queryService = new RatetableQueryServiceImpl();
    private Log log  = Log.getLogger(RatetableEngine.class);
    /**
     * Generate a column id.
     *
     * @return a column id.
     * @throws Exception if an exception happen.
     */
    public String nextColumnID() throws Exception{
        RatetableDAO dai = RatetableDAOFactory.createRatetableDAO();
        return dai.nextColumnID();
    }

    /**
     * Generate a column-value id.
     *
     * @return a column-value id.
     * @throws Exception if an exception happen.
     */
    public String nextColumnValueID() throws Exception{
        RatetableDAO dai = RatetableDAOFactory.createRatetableDAO();
        return dai.nextColumnValueID();
    }

    /**
     * Query ratetable.
     * @param ratetable the ratetable instance.
     * @param parameters parameters to query table.
     * @param sql the dynamic sql.
     * @return ratetable result with all the result column and result values.
     * @throws RatetableException if could not query.
     */
    public Map<String, Object> lookupRatetable(Ratetable ratetable, Map<String, Object> parameters, String sql) throws RatetableException{
        // The guard skips building the debug string, which concatenates the whole ratetable and
        // parameter map.
        if(log.isDebugEnabled())
            log.debug("Query rate value, ratetable:"+ratetable+", parameters:"+parameters);

        // A null ratetable gives an empty mutable map, not an exception. Type 3 is looked up by
        // code through the query service and ignores sql; every other type goes through RateQuery
        // with sql.
        if(ratetable!=null){
            //if real-table, then directly query.
            if(ratetable.getRatetableType()== Constants.RATETABLE_TYPE_NEW)
                return queryService.lookupRatetable(ratetable.getRatetableCode(), parameters);
            else
                return RateQuery.getInstance(ratetable).queryRate(parameters, sql);
        }

        return new HashMap<String, Object>();
    }

    /**
     * preload rate data
     * @param ratetable
     * @throws Exception
     */
    public void loadRateData(Ratetable ratetable) throws Exception {
    	RateDataDAO dao = RatetableDAOFactory.createRateDataDAO();
    	dao.preLoadRateData(ratetable);
    }
    /**
     * Define a ratetable.
     *
     * @param aRatetable a ratetable object, with column and result definition.
     * @return Ratetable a stored 'ratetable' object.
     * @throws RatetableException
     */
    public Ratetable defineRatetable(Ratetable aRatetable) throws RatetableException{
        RatetableLog.debug(RatetableEngine.class,"Define a ratetable, ratetable:"+aRatetable);

        try {
            RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
            // The unique flag is generated before saving so that the stored ratetable carries it.
            dao.genUniqueFlag(aRatetable);
            return dao.saveRatetable(aRatetable);
        }
        catch (RatetableException e) {
            // A RatetableException passes through unchanged; any other exception is wrapped with
            // the ratetable in the message.
            throw e;
        }
        catch (Exception e) {
            log.debug("cannot define a ratetable, ratetable:"+aRatetable, e);
            throw new RatetableException("cannot define ratetable: ["+aRatetable+']', e);
        }
    }
    /**
     * Define a ratetable, used by 'save as'.
     * @param aRatetable a ratetable object, with column and result definition.
     * @return Ratetable a stored 'ratetable' object.
     * @throws RatetableException
     */
    public Ratetable defineRatetable4SaveAs(Ratetable aRatetable) throws RatetableException{
        RatetableLog.debug(RatetableEngine.class,"Define a ratetable, ratetable:"+aRatetable);

        try {
            RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
            dao.genUniqueFlag(aRatetable);
            // The extra true argument is the only difference from defineRatetable.
            return dao.saveRatetable(aRatetable, true);
        }
        catch (RatetableException e) {
            throw e;
        }
        catch (Exception e) {
            log.debug("cannot define a ratetable, ratetable:"+aRatetable, e);
            throw new RatetableException("cannot define ratetable: ["+aRatetable+']', e);
        }
    }

    /**
     * Update ratetable.
     *
     * @param aRatetable a ratetable object, with column and result definition.
     * @return Ratetable a stored 'ratetable' object.
     * @throws RatetableException
     */
    public Ratetable updateRatetable(Ratetable aRatetable) throws RatetableException{
        try {
            RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
            return dao.updateRatetable(aRatetable);
        }
        catch (RatetableException e) {
            throw e;
        }
        catch (Exception e) {
            log.debug("cannot update the ratetable:"+aRatetable, e);
            throw new RatetableException("cannot update the ratetable: ["+aRatetable+']', e);
        }
    }

    /**
     * Query database to get the rate table metadatas
     *
     * @param categoryName the category name
     */
    public Collection<Ratetable> getRatetableByCategory(String categoryName, int begin, int length) throws RatetableException {
		RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
		try {
			// begin and length are passed to the DAO unchanged for paging.
			return dao.queryRatetablesByCategory(categoryName, begin, length);
		}
		catch (Exception e) {
			throw new RatetableException(
				"cannot find ratetables of a category_name, category_name="
					+ categoryName, e);
		}
	}

    /**
     * Query database to count all the rate table metadatas of a category
     *
     * @param categoryName the category name
     */
	public int countAllRatetablesByCategory(String categoryName) throws RatetableException {
		RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
		try {
			return dao.countRatetablesByCategory(categoryName);
		}
		catch (Exception e) {
			throw new RatetableException(
				"cannot find ratetables of a category_name, category_name="
					+ categoryName, e);
		}
	}

    /**
     * query a ratetable
     * @param ratetableCode : ratetable_code
     * @return
     * @throws RatetableException
     */
	public Ratetable queryRatetable(String ratetableCode) throws RatetableException {
		try {
			RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
			return dao.findRatetableByCode(ratetableCode);
		}
		catch (Exception e) {
			throw new RatetableException(
				"cannot find ratetable, ratetableCode="
					+ ratetableCode, e);
		}
	}
	
	public Ratetable queryRatetableByName(String ratetableName) throws RatetableException {
		try {
			RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
			return dao.findRatetableByName(ratetableName);
		}
		catch (Exception e) {
			throw new RatetableException(
				"cannot find ratetable, ratetableName="
					+ ratetableName, e);
		}
	}

	/**
	 * Initialize the rate table.
	 *
	 * @param ratetable
	 * @param insertData a list of rate data to be inserted.
	 * @param deleteData a list of RateData to be deleted.
	 * @throws RatetableException
	 */
	public void initRatetableData(Ratetable ratetable,
								  List<RateDataVO> insertData, List<RateData> deleteData)
											throws RatetableException {
		try {
            RatetableLog.debug(RatetableEngine.class,"Initialize ratetable: ["+ratetable+']');
			// Real tables are rejected before any rate data is written.
			if (ratetable.isRealTable())
				throw new RatetableException(
						"Initialize the real ratetable: ["+ratetable+"] is unnecessary");
            //update logic rate data
            RateDataDAO dao = RatetableDAOFactory.createRateDataDAO();
            // The status becomes 1 only after the logic data update returns. If the update fails,
            // the stored status is left as it was.
            dao.updateLogicRateData(ratetable, insertData, deleteData);

            //set ratetable status
            ratetable.setStatus(1);
            RatetableDAOFactory.createRatetableDAO().saveRatetableStatus(ratetable);
		}
		catch (RatetableException e) {
            throw e;
        }
		catch (Exception e) {
			throw new RatetableException(
								"cannot initialize ratetable: ["+ratetable+']', e);
		}
	}

	/**
	 * List ratetable names only.
	 *
	 * @param categoryName
	 * @return List<Map<String, String>>
	 * @throws RatetableException
	 */
	public List<Map<String, String>> listRatetableNames(
											String categoryName, boolean isAllTables)
												throws RatetableException {
		try {
            RatetableLog.debug(RatetableEngine.class,
									"Try to query the lastest version ratetables.");
			return RatetableDAOFactory.createRatetableDAO().
								listRatetableNamesByCategory(categoryName, isAllTables);
		}
        catch (Exception e) {
        	RatetableLog.error(RatetableEngine.class,
									"cannot query the lastest ratetables.", e);
            throw new RatetableException("cannot query the lastest ratetables.", e);
        }
	}


	/**
	 * Delete ratetable metadata.
     *
     * @return boolean true if deleted, false if the ratetable is in use.
	 */
	public boolean deleteRatetable(String ratetableCode) throws RatetableException {
		try {
			RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
			// A ratetable in use is not touched and false is returned. Otherwise every version of
			// the code is deleted.
			if(dao.checkUsedRatetable(ratetableCode)){
				return false;
			}
			dao.deleteRatetableAllVersion(ratetableCode);
            return true;
		}
		catch (Exception e) {
			throw new RatetableException(
				"cannot delete ratetable, ratetableCode="
					+ ratetableCode, e);
		}
	}

	/**
	 * Duplicate ratetable.
     *
     *@param oldRatetable
     *@param newName
     *@return Ratetable
	 * @throws RatetableException
	 */
	public Ratetable duplicateRatetable(Ratetable oldRatetable, String newName)
														throws RatetableException {
		try {
			RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
			// The name is checked before anything is cloned or saved, so a used name leaves no
			// partial copy.
			if (dao.isDuplicateName(newName, null))
				throw new RatetableException(
						"The ratetable name has been used, the name: ["+newName+']');

			Ratetable newRatetable = (Ratetable) oldRatetable.clone();
			// Code and version are cleared so the copy does not carry the source's identity into
			// saveRatetable.
			newRatetable.setRatetableCode(null);
			newRatetable.setVersion(null);
			newRatetable.setName(newName);
			// A logic copy starts at status 0. duplicateRateData sets it to 1 only after its data
			// has been copied.
			if (!newRatetable.isRealTable())
				newRatetable.setStatus(0);
            dao.genUniqueFlag(newRatetable);
			newRatetable = dao.saveRatetable(newRatetable);
			if (!newRatetable.isRealTable()) {
				duplicateRateData(oldRatetable, newRatetable);
			}

			return newRatetable;
		}
		catch (Exception e) {
			// A RatetableException from the name check or the copy is rethrown as is rather than
			// wrapped.
			if(e instanceof RatetableException){
				throw (RatetableException)e;
			}

			throw new RatetableException(
					"cannot duplicate ratetable: ["+oldRatetable+']' , e);

		}
	}

	/**
	 * Rebuilds each logic row of the old table as a RateDataVO for the new one. The criteria
	 * string holds one value id per column in column order, joined by '-'. "*" marks the column
	 * unrelated and "~" marks it as others. For example, "12-*-~" gives column 0 value 12, column
	 * 1 unrelated and column 2 others.
	 */
	private void duplicateRateData(Ratetable oldRatetable, Ratetable newRatetable)
															throws Exception {
		RateDataDAO rateDataDao =
			RatetableDAOFactory.createRateDataDAO();
		List<RateData> ratedatas = rateDataDao.queryAllLogicRateDatas(oldRatetable);

		List<RateDataVO> ratedataVOs = new ArrayList<RateDataVO>(ratedatas.size());

		for (int i = 0; i < ratedatas.size(); i++) {
			RateData		ratedata = ratedatas.get(i);

			// StringTokenizer drops empty tokens, so j counts only non-empty ids.
			StringTokenizer	st = new StringTokenizer(ratedata.getCriteria(), "-");
			int				j = 0;
			RateDataVO		vo = new RateDataVO();

			while (st.hasMoreTokens()) {
				String			valueId = st.nextToken();
				Column			column =
                    oldRatetable.getColumnByOrder(j);

				if ("*".equals(valueId)){
					vo.setUnrelated(column.getName());
					++j;
					continue;
				}else if ("~".equals(valueId)){
					vo.setOthers(column.getName());
					++j;
					continue;
				}

				// Value ids are resolved against the old table's columns, because the ids in the
				// criteria belong to it.
				ColumnValue columnValue = column.getColumnValue(valueId);

				if (column.isScope()) {
					vo.addScopeColumnValues(column.getName(), columnValue.getMinValue(),
											columnValue.getMaxValue());
				}
				else {
					vo.addEqualColumnValues(column.getName(),
											columnValue.getEquatedValue());
				}

				++j;
			}

			Iterator<Object> it = ratedata.getAllResult().iterator();

			// Result indexes are 1-based. Stored results beyond getResultCount are dropped, and
			// missing ones are appended as null.
			for (int resultIdx = 1; resultIdx <= newRatetable.getResultCount();
					 ++resultIdx) {
				if(it.hasNext()){
					DataType dt = DataType.getDataType(newRatetable.getResultDataType(resultIdx));
					vo.appendResultValue(dt.object2String(it.next()));
				}
				else
					vo.appendResultValue(null);
			}

			ratedataVOs.add(vo);
		}

		// Only inserts are applied; the delete list is null.
		rateDataDao.updateLogicRateData(newRatetable, ratedataVOs, null);
		newRatetable.setStatus(1);
		RatetableDAOFactory.createRatetableDAO().saveRatetableStatus(newRatetable);
	}

	/**
	 * Add the column value to a ratetable. If the columnName
	 * refers to a simple column, then the columnValueList
	 * contains one element, the element's equatedValue is
	 * the value string. If the columnName refers to a scope
	 * column, then the columnValueList has two elements,
	 * one's equatedValue is the value of minValue, and
	 * another's equatedValue is the value of maxValue.
	 *
	 * @param ratetableCode the ratetable code.
	 * @param columnName the column name.
	 * @param columnValueList a list of ColumnValue object.
	 * @throws Exception if cannot add column value, e.g. column not exists.
	 */
	public void addColumnValue(String ratetableCode, String columnName, List<ColumnValue> columnValueList) throws Exception {
		RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
		Ratetable ratetable = dao.findRatetableByCode(ratetableCode);
        Column column = ratetable.getColumnByName(columnName);
		if(column == null)
			throw new Exception("No Column Found, ratetableCode="+ratetableCode+", columnName="+columnName);

        dao.addColumnValue(ratetableCode, column, columnValueList);
	}

    /**
     * query all the value equaled parameters
     * @param sRatetableCode
     * @param aParamater
     * @return
     * @throws Exception
     */
    public List<RateDataVO> queryRecord(String sRatetableCode, Map<String, Object> aParamater) throws Exception {
        RatetableDAO dao = RatetableDAOFactory.createRatetableDAO();
        Ratetable ratetable = dao.findRatetableByCode(sRatetableCode);

		return RateQuery.getInstance(ratetable).queryRecord(aParamater);
	}
    /**
     * query the possible values of the specified factor
     * @param table
     * @param factors
     * @param factorName
     * @return
     * @throws RatetableException
     */
    public List<Object> lookupPossibleFactors( Ratetable table, Map<String, Object> factors, String factorName) throws RatetableException {
    	// Builds "[k1:v1;k2:v2;]" for the debug line only; a null map logs as "[]".
    	StringBuilder sb = new StringBuilder();
    	if(factors!=null) {
    		for(String key: factors.keySet()) {
    			sb.append(key).append(':').append(factors.get(key)).append(';');
    		}
    	}
    	
    	sb.insert(0, '[');
    	sb.append(']');
    	
    	RatetableLog.debug(RatetableEngine.class,"Query rate value, ratetable:"+table+", factors:"+sb.toString());
    	
    	if(table!=null){
    		//validate factors length
    		if(factors==null||factors.size()==0)
    			throw new RatetableException("Factors cannot be null.");
    		// At least one column must stay outside factors so there is a factor to return values
    		// for.
    		if(factors.size()>=table.getColumns().size()){
    			throw new RatetableException("Count of factors must be less than the count of rate table columns.");
    		}
    		//if factor not specified,choose a factor in column list.
   		if(factorName==null||factorName.trim().length()==0){
    			// A blank factorName is replaced by the first column, in column order, not named
    			// in factors.
    			List<Column> columns = table.getColumns();
    			for(Column column : columns){
    				if(!factors.containsKey(column.getName())){
    					factorName = column.getName();
    					break;
    				}
    			}
    		}
   		
   		return RateQuery.getInstance(table).queryRateFactor(factors, factorName);
    		
    	}
    	else
    		throw new RatetableException("Ratetable cannot be null.");
    }

}
