package com.ralvafen.pub.fms.ratetable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>Title: RateData</p> 
 * <p>Description: This class used to contain the single record of the ratetable</p>
 *  
 */


public class RateData implements Serializable {

	private static final long serialVersionUID = -956362298417588449L;

	/** 保存所有的结果值 **/
	private List<Object> allResult = new ArrayList<Object>();

	/**
	 * rate id，remember to set this value
	 */
	private String ratetableID;


	/**
	 * criteria id，remember to set this value
	 */
	private String criteria;

	/* 
	 * value update type
	 * 0:default,1:update,2:insert,3:delete
	 */
	private int updateType=0;

	/**
	 * 增加结果值（按顺序增加）
	 * 
	 * @param val 结果值
	 */
	public void appendResult(Object val)
	{
		allResult.add(val);
	}

	/**
	 * 获取所有的结果（按顺序返回）
	 * @return Collection 所有的结果
	 */
	public Collection<Object> getAllResult()
	{
		return allResult;
	}

	/**
	 * 设置指定索引的结果
	 * @param resultIdx 结果索引
	 * @param val 结果值
	 */
	public void setResult(int resultIdx, Object val)
	{
		// Indexes are 1-based, so resultIdx 1 maps to list slot 0.
		int idx = resultIdx-1;
		// Any index past the end appends at the end and does not pad, so setResult(5) on an empty
		// list fills slot 0; an index of 0 or less throws.
		if (idx >= allResult.size())
		{
			allResult.add(val);
		}
		else
		{
			// Remove and then add at the same index amounts to replacing the value in that slot.
			allResult.remove(idx);
			allResult.add(idx, val);
		}
	}

	/**
	 * 获取指定索引的结果，如果不存在则返回null
	 * @param resultIdx 结果索引
     * @return Object 结果值
	 */
	public Object getResult(int resultIdx)
	{
		int idx = resultIdx-1;
		// A resultIdx of 0 or less gives a negative index and throws instead of returning null.
		if (idx >= allResult.size())
		{
			return null;
		}
		else
		{
			return allResult.get(idx);
		}
	}
	
	public void clearResult()
	{
		allResult.clear();
	}

	/**
	 *  获取Rate Table id
	 * @return String 
	 */
	public String getRatetableID() {
		return ratetableID;
	}

	/**
	 *  设置Rate Table id
	 * @param ratetableID
	 */
	public void setRatetableID(String ratetableID) {
		this.ratetableID = ratetableID;
	}

	/**
	 * 获取查询条件
	 * @return String
	 */
	public String getCriteria() {
		return criteria;
	}
	
	/**
	 * 设置查询条件
	 * @param criteria
	 */
	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}
	/**
	 * 获取更新类型
	 * @return int
	 */
	public int getUpdateType() {
		return updateType;
	}

	/**
	 * 设置更新类型
	 * @param updtType 更新类型
	 */
	public void setUpdateType(int updtType) {
		// Delete after insert cancels back to default; unlike ColumnValue, an update after insert
		// does overwrite the insert state.
		if(this.updateType==Constants.UPDT_TYPE_INSERT){
			if(updtType==Constants.UPDT_TYPE_DELETE){
				updtType=Constants.UPDT_TYPE_DEFAULT;
			}
		}
		this.updateType = updtType;
	}
	
	/**
	 * Equality uses only ratetableID and criteria; hashCode is not overridden, so equal objects
	 * may still hash differently in hash-based collections.
	 */
	public boolean equals(Object obj){
		
		if (!(obj instanceof RateData))
			return false;
		
		RateData rt=(RateData)obj;
		
		boolean sameRatetableID=false;
		if(ratetableID==null)
			sameRatetableID=rt.getRatetableID()==null?true:false;
		else
			sameRatetableID=ratetableID.equals(rt.getRatetableID())?true:false;
		
		boolean sameCriteria=false;
		if(criteria==null)
			sameCriteria=rt.getCriteria()==null?true:false;
		else
			sameCriteria=criteria.equals(rt.getCriteria())?true:false;
		
		return sameRatetableID&&sameCriteria;
		
	}
	
}
