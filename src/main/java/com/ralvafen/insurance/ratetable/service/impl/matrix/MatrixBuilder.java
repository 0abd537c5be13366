/*
 * Turns a Ratetable's rows into a Matrix and caches it under the rate table code. buildMatrix
 * walks the rows in list order and checks each one against the rows already inserted, treating a
 * concrete value and the "unrelated" marker in the same column as overlapping. It inserts the row
 * only if nothing overlaps, and reports all overlapping rows together in one
 * DataInValidateException. The three cache methods are synchronized on the singleton, so a
 * check-then-build or remove-then-rebuild cannot interleave with another.
 */
package com.ralvafen.insurance.ratetable.service.impl.matrix;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;
import com.ralvafen.insurance.common.utils.Assert;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.ConditionColumnValue;
import com.ralvafen.insurance.ratetable.bo.RateData;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.service.DataInValidateException;
import com.ralvafen.insurance.ratetable.service.RatetableDefinitionService;
import com.ralvafen.insurance.ratetable.service.impl.RatetableDefinitionServiceImpl;
import com.ralvafen.insurance.ratetable.utils.Constants;
import com.ralvafen.insurance.ratetable.utils.RatetableValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatrixBuilder {
	private RatetableDefinitionService ratetableDefService = new RatetableDefinitionServiceImpl();
	private static MatrixBuilder instance = new MatrixBuilder();
	
	public static MatrixBuilder getInstance(){
		return instance;
	}
	
	/**
	 * Runs RatetableValidateUtils before building, then stores the result under
	 * ratetable.getCode(), replacing any matrix already cached for that code.
	 */
	public synchronized Matrix buildMatrixAndPutToCache(Ratetable ratetable) throws DataInValidateException{
		RatetableValidateUtils.validate(ratetable);
		Matrix matrix = buildMatrix(ratetable);
		RatetableCache.addRatetableMatrix(ratetable.getCode(), matrix);
		return matrix;
	}
	
	/**
	 * Builds only on a cache miss, loading the definition through ratetableDefService; an unknown
	 * code fails the Assert. This overload does not run RatetableValidateUtils.
	 */
	public synchronized Matrix buildMatrixAndPutToCache(String ratetableCode) throws DataInValidateException{
		if(RatetableCache.getRatetableMatrix(ratetableCode) == null){
			Ratetable ratetable = ratetableDefService.findOne(ratetableCode);
			Assert.isNotNull(ratetable, "ratetable code {} can not find in data base", ratetableCode);
			Matrix matrix = buildMatrix(ratetable);
			RatetableCache.addRatetableMatrix(ratetableCode, matrix);
		}
		return RatetableCache.getRatetableMatrix(ratetableCode);
	}
	
	/**
	 * Removing first forces the miss branch, so the definition is reloaded; the nested
	 * synchronized call re-enters the monitor already held.
	 */
	public synchronized Matrix rebuildMatrixAndPutToCache(String ratetableCode){
		RatetableCache.removeRatetableMatrix(ratetableCode);
		return buildMatrixAndPutToCache(ratetableCode);
	}
	
	/**
	 * Each row is compared only with earlier rows, so of two overlapping rows the earlier is
	 * inserted and the later is listed in the exception message. In a one-column table, an
	 * "unrelated" value throws GeneralRuntimeException at once instead of being collected.
	 */
	public Matrix buildMatrix(Ratetable ratetableDef) throws DataInValidateException{	
		List<RateData> invalidateRateDatas = new ArrayList<RateData>();
		
		Matrix matrix = new Matrix();
		matrix.setRatetable(ratetableDef);
		// Must run before validate and putToResultMap, which look up each column's map by name and
		// dereference it.
		initConditionMatrixMap(matrix);
		
		List<RateData> rateDatas = ratetableDef.getRateDatas();
		for(RateData rateData : rateDatas){
			boolean isValidate = validate(rateData, matrix);
			
			if(isValidate){
				putToResultMap(rateData, matrix);
			}else{
				invalidateRateDatas.add(rateData);
			}
		}
		
		StringBuilder str = new StringBuilder();
		for(RateData rateData : invalidateRateDatas){
			str.append("condition: " + rateData.getConditionColumnValueMap() + "result: " + rateData.getResultMap() + "is conflict with other record\n");
		}
		
		// Any conflict discards the partly built matrix before the caller can cache it.
		if(invalidateRateDatas.size() > 0){
			throw new DataInValidateException(str.toString());
		}
		
		return matrix;
	}
	
	/**
	 * The first column's value string starts the key; with one column it is already complete.
	 */
	private void putToResultMap(RateData rateData, Matrix matrix){
		Ratetable ratetable = matrix.getRatetable();
		List<ConditionColumn> columns = ratetable.getConditionColumns();
		String key = rateData.getConditionColumnValueMap().get(ratetable.getConditionColumns().get(0).getName()).toString();
		if(columns.size() == 1){
			matrix.getResultMap().put(key, rateData.getResultMap());
		}else{
			putToResultMap(rateData, 0, key, matrix);
		}
	}
	
	/**
	 * Records the next column's value under key, appends "--" plus that value, and recurses until
	 * index+2 reaches the column count. Example with columns age, gender, smoker and row 30, M, Y:
	 * the age map gets "30" -> [M], the gender map gets "30--M" -> [Y], and resultMap gets
	 * "30--M--Y".
	 */
	private void putToResultMap(RateData rateData, int index, String key, Matrix matrix){
		Ratetable ratetable = rateData.getRatetable();
		ConditionColumn conditionColumn = ratetable.getConditionColumns().get(index);
		ConditionColumn nextConditionColumn = ratetable.getConditionColumns().get(index + 1);
		ConditionColumnValue nextColumnValue= rateData.getConditionColumnValueMap().get(nextConditionColumn.getName());
		
		if(matrix.getConditionMartrixMaps().get(conditionColumn.getName()).get(key) == null){
			List<String> nextColumns = new ArrayList<String>();
			nextColumns.add(nextColumnValue.toString());
			matrix.getConditionMartrixMaps().get(conditionColumn.getName()).put(key, nextColumns);
		}else{
			matrix.getConditionMartrixMaps().get(conditionColumn.getName()).get(key).add(nextColumnValue.toString());
		}
		
		if(index + 2 == ratetable.getConditionColumns().size()){
			key += Matrix.KEY_JOIN + nextColumnValue.toString();
			matrix.getResultMap().put(key, rateData.getResultMap());
		}else{
			key += Matrix.KEY_JOIN + nextColumnValue.toString();
			putToResultMap(rateData, index + 1, key, matrix);
		}
	}
	
	private boolean validate(RateData rateData, Matrix martrix){
		Ratetable ratetable = martrix.getRatetable();
		List<ConditionColumn> columns = ratetable.getConditionColumns();
		String key = rateData.getConditionColumnValueMap().get(ratetable.getConditionColumns().get(0).getName()).toString();
		
		if(columns.size() == 1){
			if(rateData.getConditionColumnValueMap().get(ratetable.getConditionColumns().get(0).getName()).isUnrelated()){
				throw new GeneralRuntimeException("Unrelated can not be userd for one column");
			}else if(martrix.getResultMap().get(key) != null){
				return false;
			}else{
				return true;
			}
		}else{
			return validate(rateData, key, 0, martrix, "");
		}
	}
	
	/**
	 * key is this row's value for column index, and prefix is the path already matched, ending in
	 * "--". Two values match when they are equal or when either is "unrelated", and a match at the
	 * last column returns false. Example with columns age, gender: an earlier row (unrelated, M)
	 * leaves "unrelated" -> [M]. A new row (30, M) finds no "30" entry but does find "unrelated",
	 * and M matches M, so the result is false.
	 */
	private boolean validate(RateData rateData, String key, int index, Matrix martrix, String prefix){
		List<ConditionColumn> conditionColumns = martrix.getRatetable().getConditionColumns();
		ConditionColumn conditionColumn = conditionColumns.get(index);
		Map<String, List<String>> currentColumnValueMaps = martrix.getConditionMartrixMaps().get(conditionColumn.getName());

		// A concrete value with neither its own entry nor an "unrelated" entry under prefix cannot
		// meet any earlier row.
		if(!key.equals(Constants.EXCLUSIVE_NODE_VALUE_UNRELATED) && 
				currentColumnValueMaps.get(prefix + key) == null && currentColumnValueMaps.get(prefix + Constants.EXCLUSIVE_NODE_VALUE_UNRELATED) == null){
			return true;
		}
		
		ConditionColumn nextConditionColumn = conditionColumns.get(index + 1);
		ConditionColumnValue nextColumnValue = rateData.getConditionColumnValueMap().get(nextConditionColumn.getName());
		
		if(!key.equals(Constants.EXCLUSIVE_NODE_VALUE_UNRELATED)){
			if(currentColumnValueMaps.get(prefix + key) != null){
				for(String existNextColumnValue : currentColumnValueMaps.get(prefix + key)){
					if(nextColumnValue.toString().equals(existNextColumnValue.toString()) || nextColumnValue.isUnrelated() || existNextColumnValue.equals(Constants.EXCLUSIVE_NODE_VALUE_UNRELATED)){
						if(index + 2 == martrix.getRatetable().getConditionColumns().size()){
							return false;
						}else{
							boolean isValidate = validate(rateData, nextColumnValue.toString(), index + 1, martrix, prefix + key + Matrix.KEY_JOIN);
							if(isValidate == false){
								return isValidate;
							}
						}
					}
				}
			}
			
			// Earlier rows holding "unrelated" in this column overlap any concrete value, so their
			// branch is searched too.
			if(currentColumnValueMaps.get(prefix + Constants.EXCLUSIVE_NODE_VALUE_UNRELATED) != null){
				for(String existNextColumnValue : currentColumnValueMaps.get(prefix + Constants.EXCLUSIVE_NODE_VALUE_UNRELATED)){
					if(nextColumnValue.toString().equals(existNextColumnValue.toString()) || nextColumnValue.isUnrelated() || existNextColumnValue.equals(Constants.EXCLUSIVE_NODE_VALUE_UNRELATED)){
						if(index + 2 == martrix.getRatetable().getConditionColumns().size()){
							return false;
						}else{
							boolean isValidate = validate(rateData, nextColumnValue.toString(), index + 1, martrix, prefix + Constants.EXCLUSIVE_NODE_VALUE_UNRELATED + Matrix.KEY_JOIN);
							if(isValidate == false){
								return isValidate;
							}
						}
					}
				}
			}
		}else{
			// This row is "unrelated" here, so the branch of every declared value of the column is
			// searched.
			for(ConditionColumnValue cv : conditionColumn.getColumnValues()){
				if(currentColumnValueMaps.get(prefix + cv.toString()) != null){
					for(String existNextColumnValue : currentColumnValueMaps.get(prefix + cv.toString())){
						if(nextColumnValue.toString().equals(existNextColumnValue.toString()) || nextColumnValue.isUnrelated() || existNextColumnValue.equals(Constants.EXCLUSIVE_NODE_VALUE_UNRELATED)){
							if(index + 2 == martrix.getRatetable().getConditionColumns().size()){
								return false;
							}else{
								boolean isValidate = validate(rateData, nextColumnValue.toString(), index + 1, martrix, prefix + cv.toString() + Matrix.KEY_JOIN);
								if(isValidate == false){
									return isValidate;
								}
							}
						}
					}
				}
			}
		}	
		
		return true;
	}
	
	private void initConditionMatrixMap(Matrix matrix){
		Ratetable ratetable = matrix.getRatetable();
		List<ConditionColumn> conditionColumns = ratetable.getConditionColumns();
		int index = 0;
		
		for(ConditionColumn conditionColumn : conditionColumns){
			if(index == ratetable.getConditionColumns().size()){
				break;
			}
			
			matrix.getConditionMartrixMaps().put(conditionColumn.getName(), new HashMap<String, List<String>>());
		}
	}
}
