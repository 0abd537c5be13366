/*
 * Filters, sorts and pages a map of RateData for the rate table edit screen, and can also delegate
 * to DescartesMultiplication to build combined rows. A caller builds it with the rate data map and
 * per-column filter strings, may set offset, length and genRateData, and then calls
 * getFilteredRateDatas or descartesCalculate. That call fills resultRatedatas with one page, which
 * getResultRatedatas then returns. The page holds raw RateData objects when genRateData is true
 * and RateDataRow objects otherwise, and both calls return the total number of matches, not the
 * page size.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * RateData handler.
 */
class RatetableCalculator{

	private Map<String ,RateData> rateDatas;
	private String[] filterStrs;
	/**
	 * Index, among the matching non-deleted entries, of the first one placed in the page.
	 */
	private int offset = 0;
	/**
	 * A negative value means no upper limit, so every match from offset onward is kept.
	 */
	private int length = -1;
	/**
	 * When true, the page holds the RateData objects themselves instead of display rows built from
	 * them.
	 */
	private boolean genRateData = false;
	
	/** Query result */
	private List<Object> resultRatedatas;
	
	RatetableCalculator(Map<String, RateData> rateDatas, 
			String[] filterStrs){
		this.rateDatas = rateDatas;
		this.filterStrs = filterStrs;
	}
	
	/**
	 * Count RateData matching the filter strings, skipping deleted ones.
	 */
	int getFilteredRateDatasCount() {
		int count = 0; 
		for (Iterator<RateData> iter = rateDatas.values().iterator(); iter.hasNext();) {
            RateData rateData = iter.next();
			// This uses the same test as getFilteredRateDatas, so the count equals that method's
			// return value without building any rows.
			if(inFilter(rateData,filterStrs) && rateData.getUpdateType() != Constants.UPDT_TYPE_DELETE){
				 count ++;
			}
		}
		return count;
	}

	/**
	 * Filter RateData with filter strings.
	 */
	int getFilteredRateDatas(EditRatetableForm ratetableForm) {
		int current = 0; 
		resultRatedatas = new ArrayList<Object>();
        // Initialize result DataTypes
        int resultColCount = ratetableForm.getResultCount();
        DataType[] dts = new DataType[resultColCount];
        for (int idx = 0; idx < resultColCount; idx++) {
            dts[idx] = DataType.getDataType(ratetableForm.getResultDataTypeID()[idx]);
        }
        // Matches are numbered in comparator order, so the same offset and length select the same
        // page on each call.
        List<RateData> sourceList = getSortedList(rateDatas);
		// Filter
		for (int i = 0; i < sourceList.size(); i++) {
			RateData rateData = sourceList.get(i); 						
			if(inFilter(rateData,filterStrs) && rateData.getUpdateType() != Constants.UPDT_TYPE_DELETE){
				// Limit
				if(current >= offset){
					if(length<0 || current<offset+length){
						if(this.genRateData){
							resultRatedatas.add(rateData);
						}else{
							resultRatedatas.add(newRateDataRow(ratetableForm, rateData, dts));
						}
					}
				}
				current++;
			}
		}
		// This is the total number of matches, used for paging, and not the number of rows added.
		return current;
	}
	
	/**
	 * Create new RateDataRow according to RateData and Column.  
	 */
	private RateDataRow newRateDataRow(EditRatetableForm ratetableForm, RateData rateData, DataType[] resultTypes) {
		RateDataRow row = new RateDataRow();
		row.setKey(rateData.getCriteria());
		// Result values
		Iterator<Object> it = rateData.getAllResult().iterator();
		// When the entry holds fewer results than the form has result columns, the remaining
		// columns get null once the iterator runs out.
		int resultColCount = ratetableForm.getResultCount();
		for (int idx = 0; idx < resultColCount; idx++) {
			try {
				String resultValue = null;
				if(it.hasNext()) {
					Object temp = it.next();
					resultValue = resultTypes[idx].object2String(temp);
				}
				row.appendResultValue(resultValue);
			}catch(Exception ex){
				// A value that cannot be converted for its column's DataType becomes null, and the
				// rest of the row is still built.
				row.appendResultValue(null);
			}
		}
				
				
		// Criteria Values
		String[] keys = rateData.getCriteria().split("-");
		for (int i = 0; i < keys.length; i++) {
			if("*".equals(keys[i])){
				row.addColumnValue("");
				row.addValueDesc("");
			}else if("~".equals(keys[i])){
				row.addColumnValue("~");
				row.addValueDesc("");
			}else{
				// Only concrete segments are looked up. The column's value definition supplies
				// both the display text, which depends on whether the column is a scope, and the
				// description.
				Column column = ratetableForm.getColumns().get(i);
				ColumnValue clnVal = column.getColumnValue(keys[i]);
				row.addColumnValue(clnVal.getDisplayValue(column.isScope()));
				row.addValueDesc(clnVal.getValueDesc());
			}
		}
		return row;
	}

	/**
	 * Sort.
	 */
	private List<RateData> getSortedList(Map<String ,RateData> rateDatas) {
		List<RateData> sourceList = new ArrayList<RateData>();
		sourceList.addAll(rateDatas.values());
		Collections.sort(sourceList,new RateDataComparator());
		return sourceList;
	}

	/**
	 * Check RateData with filter string.
	 */
	private boolean inFilter(RateData rateData, String[] filterStrs) {
		// A null or empty filter array accepts every entry.
		if(filterStrs == null || filterStrs.length == 0){
			return true ;
		}
		
		String[] keys = rateData.getCriteria().split("-");
		boolean isInFilter = true;
		// filterStrs[i] applies to criteria segment i. A segment passes when its filter is null or
		// empty, or when the filter contains the segment as a substring. For example, filter "A,B"
		// accepts segment "A".
		for (int i = 0; i < keys.length; i++) {
			if(filterStrs[i] != null && filterStrs[i].length() > 0
                     && filterStrs[i].indexOf(keys[i]) == -1){
				isInFilter = false;
				break;
			}
		}
		return isInFilter;
	}
	
	/**
	 * Creates combined values of all rate data;
	 */
	int descartesCalculate(EditRatetableForm ratetableData) {
        int resultColCount = ratetableData.getResultCount();
        DataType[] dts = new DataType[resultColCount];
        for (int idx = 0; idx < resultColCount; idx++) {
            dts[idx] = DataType.getDataType(ratetableData.getResultDataTypeID()[idx]);
        }
		DescartesMultiplication dm = new DescartesMultiplication(ratetableData.getColumns(),
                                rateDatas,resultColCount, dts);
		// The generator gets the same mode and paging settings, so both paths fill resultRatedatas
		// the same way.
		dm.setGenRateData(this.genRateData);
		dm.setOffset(this.offset);
		dm.setLength(this.length);
		this.resultRatedatas = dm.genRateDataRows(filterStrs);
		
		// The page goes to resultRatedatas, and the generator's total row count is returned for
		// paging.
		return dm.getTotalRows();
	}

	public void setLength(int length) {
		this.length = length;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public List<Object> getResultRatedatas() {
		return this.resultRatedatas;
	}
	
	public void setGenRateData(boolean genRateData) {
		this.genRateData = genRateData;
	}
}
