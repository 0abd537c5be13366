package com.ralvafen.insurance.ratetable.bo;

import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.DataTypeHelper;
import com.ralvafen.insurance.ratetable.utils.RateTableDataType;

import java.io.Serializable;

/**
 * The class describe the data for one rate result
 *
 */
public class ResultColumn implements Serializable {
    
    /**
     * Name of result
     */
    private String resultName;
    
    /**
     * Data type of result
     */
    private DataType resultDataType;
    
    /**
     * true if all the value in table is cannot be null
     */
    private boolean resultNotNull = true;
    /**
     * the codetable name of result, if null no codetable is defined to rate result
     */
    private String resultCodeTatble;

	private static final long serialVersionUID = 1L;
	

	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public DataType getResultDataType() {
		return resultDataType;
	}
	public void setResultDataType(DataType resultDataType) {
		this.resultDataType = resultDataType;
		// Setting the type also selects the helper that putResultValue uses to parse result
		// strings.
		this.dataTypeHelper = RateTableDataType.getDataTypeHelper(resultDataType);
	}
	public boolean getResultNotNull() {
		return resultNotNull;
	}
	public void setResultNotNull(boolean rersultNotNull) {
		this.resultNotNull = rersultNotNull;
	}
	public String getResultCodeTatble() {
		return resultCodeTatble;
	}
	public void setResultCodeTatble(String resultCodeTatble) {
		this.resultCodeTatble = resultCodeTatble;
	}

	
	
	private DataTypeHelper dataTypeHelper = null;
	
	public DataTypeHelper getDataTypeHelper() {
        return dataTypeHelper;
    }
}
