/*
 * Pairs a master table column with a slave table column. getMaster and getSlave join each table
 * name and column name into a "TABLE.COLUMN" string, and the static getTableName takes the table
 * part back out of such a string.
 */
package com.ralvafen.tool.initdata.internal;

public class MasterSlaverRelationship {
	private String masterTableName;
	private String masterColumnName;
	private String slaveTableName;
	private String slaveColumnName;
	private final static String separator=".";

	/**
	 * get table name from the tableColumnName parameter
	 * @param tableColumnName
	 * @return
	 */
	public static String getTableName(String tableColumnName){
	    // The table name is the text before the first dot, for example "ORDERS.ID" gives "ORDERS"
	    // and "A.B.C" gives "A". Null input, input with no dot, or input with a leading dot all
	    // fall through to the exception.
	    if(tableColumnName != null){
	        int pos = tableColumnName.indexOf(MasterSlaverRelationship.separator);
            if(pos > 0){
                return tableColumnName.substring(0, pos);
            }
	    }
	    throw new RuntimeException("illegal tableColumnName '"+tableColumnName+"', ilegal format should be TABLE_NAME"+MasterSlaverRelationship.separator+"COLUMN_NAME");

	}
	/**
	 * @return the masterTableName
	 */
	public String getMasterTableName() {
		return masterTableName;
	}
	public String getMaster(){
	    // The parts are not checked, so a null table or column shows up as the text "null".
	    return this.masterTableName+MasterSlaverRelationship.separator+this.masterColumnName;
	}
	/**
	 * @return the slaveTableName
	 */
	public String getSlaveTableName() {
		return slaveTableName;
	}
	public String getSlave(){
	    return this.slaveTableName+MasterSlaverRelationship.separator+this.slaveColumnName;
	}
	
	public MasterSlaverRelationship(String masterTableName,
									String masterColumnName,
									String slaveTableName,
									String slaveColumnName){
		this.masterTableName=masterTableName;
		this.masterColumnName=masterColumnName;
		this.slaveTableName=slaveTableName;
		this.slaveColumnName=slaveColumnName;
	}
}
