package com.ralvafen.pub.ems.runtime.nsql;

import java.util.ArrayList;

/**
 * <p>
 * NativeSql represents for the definition of NativeSql
 * </p>
 **/
public class NativeSql {
	
	/**
	 * Define a constant of Param Object type which is a POJO bean.
	 */
	public static final int POJO_TYPE    = 1;
	
	/**
	 * Define a constant of Param Object type which is a HashMap object.
	 */
	public static final int HASHMAP_TYPE = 2;
	
	private StringBuffer nsql         = new StringBuffer();
	
	private ArrayList<?> params           = new ArrayList<Object>() ;
	
	private Object paramObject            = null ;
	
	private int paramType                 = POJO_TYPE ;
	
	
	/**
	 * NativeSql Constructor.
	 * @param paramObject
	 */
	public NativeSql(Object paramObject ){
		this.paramObject = paramObject;
	}
	
	public String getPreparedStatementSql(){
		return this.nsql.toString();
	}
	
	/**
	 * Generally used to prepare the in parameters of PreParedStatement.
	 * @return Object[] The Object Array as the parameters of the NativeSql
	 */
	public Object []getInParameters(){

		// Returns a new array each call, so changing it does not alter the parameter list.
		Object []paramObj = new Object[this.params.size()];
		for (int i=0;i<this.params .size();i++){
			paramObj[i] = this.params .get(i);
		}
		return paramObj;
	}
}
