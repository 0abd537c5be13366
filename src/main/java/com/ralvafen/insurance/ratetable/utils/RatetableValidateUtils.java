package com.ralvafen.insurance.ratetable.utils;

import com.ralvafen.insurance.common.datatype.DataTypeHelper;
import com.ralvafen.insurance.common.datatype.ScopeType;
import com.ralvafen.insurance.common.exception.GeneralRuntimeException;
import com.ralvafen.insurance.common.utils.Assert;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.ConditionColumnValue;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.bo.ResultColumn;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RatetableValidateUtils {

	@SuppressWarnings("deprecation")
	public static void validate(Ratetable ratetable) {

		// table Name
		Assert.isNotNull(ratetable, "ratetable can not be null");

		Assert.isNotNull(ratetable.getName(), "ratetable's name can not be null");
		Assert.isNotNull(ratetable.getCode(), "ratetable's name can not be null");

		List<ConditionColumn> columns = ratetable.getConditionColumns();
		Set<String> columnNameMap = new HashSet<String>();
		// condition Column
		Assert.isNotEmpty(columns, "column size can not be 0");
		for (ConditionColumn column : columns) {

			Assert.isNotEmpty(column.getName(),
						"column name can not be null");
			// Names are added to the set only after this check, so the second use of a name is the
			// one that fails.
			Assert.isFalse(
						columnNameMap.contains(column.getName()),
						column.getName()
								+ "duplidate column name,please rename the column");

			// scope check
			if (column.isScope()) {
				// scope type can not be null
				Assert.isNotNull(column.getScopeType(),"scope type can't be null!");
			}
			columnNameMap.add(column.getName());
			// column value check
			columnVauleCheck(column);
		}

		List<ResultColumn> results = ratetable.getResultColumns();
		Assert.isNotEmpty(results, "result list can not be 0");
		Set<String> resultNameSet = new HashSet<String>();
		for (ResultColumn result : results) {

			Assert.isNotEmpty(result.getResultName(), "resultName can not be null");
			Assert.isFalse(
					resultNameSet.contains(result.getResultName()),
					"duplidate resultName");
			resultNameSet.add(result.getResultName());

			// datatype check
			RateTableDataType.assertValidDataType(result.getResultDataType());
		}
	}

	/**
	 * check colum value,
	 * 
	 * @param column
	 */
	@SuppressWarnings("deprecation")
	private static boolean columnVauleCheck(ConditionColumn column) {

		// The neighbour checks below compare only adjacent entries, so they depend on this sort
		// order; "other" and "unrelated" are expected at the end.
		column.sortColumnValue();
		List<ConditionColumnValue> columnValues = column.getColumnValues();
		if (columnValues != null) {
			for (int i = 0; i < columnValues.size(); i++) {
				ConditionColumnValue columnValue = columnValues.get(i);

				// when iterate to other/unrelated, no need to check more, because other/unrelated must be last row in one column
				if (columnValue.isOther() || columnValue.isUnrelated()) {
					return true;
				}
				// dataType check
				RateTableDataType.assertValidDataType(column.getDataType());
				DataTypeHelper dt = column.getDataTypeHelper();
				if (column.isScope()) {
					// data type check for columnValue
					RateTableDataType.checkDataValue(column.getDataType(), columnValue.getMinValue());
					RateTableDataType.checkDataValue(column.getDataType(), columnValue.getMaxValue());

					// With both bounds included, min equal to max is a one-point range and is
					// allowed; any other scope type needs min strictly below max.
					int cptResult = dt.compareTo(columnValue.getMinValue(),
							columnValue.getMaxValue());
					// minValue can not exceed maxValue, nor equal it unless both bounds are included
					Assert.isFalse(
							column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER
									? cptResult > 0
									: cptResult >= 0,
							"columnValue:" + columnValue.getMinValue()
									+ Constants.SCOPE_SPLIT_SIGN
									+ columnValue.getMaxValue()
									+ ",maxValue can not less than minValue");

					// sort check
					if (i < columnValues.size() - 1) {
						ConditionColumnValue columnValueNext = columnValues.get(i + 1);
						// when iterate to other/unrelated, no need to check more, because other/unrelated must be last row in one column
						if (columnValueNext.isOther() || columnValueNext.isUnrelated()) {
							return true;
						}
						// Ranges may touch, such as 1..5 and 5..9, unless both bounds are
						// included, because then 5 would fall in both.
						int result = dt.compareTo(columnValue.getMaxValue(),
								columnValueNext.getMinValue());
						Assert.isFalse(
								result > 0
										|| result == 0
												&& column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER,
								"duplicate range is not allowed:"
										+ columnValue.getMinValue()
										+ Constants.SCOPE_SPLIT_SIGN
										+ columnValue.getMaxValue() + ":"
										+ columnValueNext.getMinValue()
										+ Constants.SCOPE_SPLIT_SIGN
										+ columnValueNext.getMaxValue());
						// Catches identical ranges that the touching-bounds check would let
						// through under other scope types.
						Assert.isFalse(
								dt.testEqual(columnValueNext.getMinValue(), columnValue.getMinValue())
										&& dt.testEqual(columnValueNext.getMaxValue(), columnValue.getMaxValue()),
								"duplicate range is not allowed:"
										+ columnValue.getMinValue()
										+ Constants.SCOPE_SPLIT_SIGN
										+ columnValue.getMaxValue()
										+ ":"
										+ columnValueNext.getMinValue()
										+ Constants.SCOPE_SPLIT_SIGN
										+ columnValueNext.getMaxValue());
					}
					
					
				} else {
					// exact rateKey data check
					// data type check for column columnValue
					RateTableDataType.checkDataValue(column.getDataType(), columnValue.getEquatedValue());

					// repeat check
					if (i < columnValues.size() - 1) {
						ConditionColumnValue columnValueNext = columnValues.get(i + 1);
						// when iterate to other/unrelated, no need to check more, because other/unrelated must be last row in one column
						if (columnValueNext.isOther() || columnValueNext.isUnrelated()) {
							return true;
						}
						int cptResult = dt.compareTo(columnValue.getEquatedValue(),columnValueNext.getEquatedValue());
						if (cptResult == 0) {
							throw new GeneralRuntimeException("the Column Value :" 
									+ columnValue.getEquatedValue()
									+ " is duplicate.");
						}
					}
				}		
			}
		}
		return true;
	}
}
