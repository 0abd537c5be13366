package com.ralvafen.foundation.app.tool.erroradmin.util;

import com.ralvafen.foundation.app.tool.erroradmin.formbean.SaveFormBean;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.base.GenericVO;

import java.text.DecimalFormat;

/**
 * 功能说明： 错误信息VO
 */
public class ErrorVO extends GenericVO {
	
	private static Log logger = Log.getLogger(ErrorVO.class);

	/** 错误编号 */
	private long errorTypeId;

	/** 错误描述 */
	private String errorName;

	/**
	 * 原因及处理方式
	 */
	private String causeDeal;

	/**
	 * 错误分类大类
	 */
	private int cate0;

	/** 错误分类中类 */
	private int cate1;

	private int cate2;

	/**
	 * Empty constructor; every field stays at zero or null until a setter is called.
	 */
	public ErrorVO() {
	}

	/**
	 * Splits the category id into cate0, cate1 and cate2. Seven-digit id 1234567 gives cate1=123,
	 * cate2=123456, cate0=7. Five-digit id 12345 gives cate1=123, cate0=1, cate2=12345. Short ids
	 * are zero-padded first, so 123 gives cate1=1, cate0=0, cate2=123.
	 */
	public ErrorVO(SaveFormBean formBean) {
		
		int errorCateId = formBean.getErrorCateId() ;
		String strErrorCateId = ""+errorCateId;
		boolean newErrorCode = false; 
		// The test uses the decimal digit count, so a leading minus sign counts as a character.
		if(strErrorCateId.length() == 7){
			newErrorCode = true; 
		}
		this.errorTypeId= formBean.getErrorTypeId();
		this.errorName  = formBean.getErrorName();
		this.causeDeal  = formBean.getCauseDeal();
		this.cate2 = formBean.getErrorCateId();
		DecimalFormat df= newErrorCode? new DecimalFormat("0000000"):new DecimalFormat("00000");
		
		// Padding makes the fixed substring offsets below valid for ids with up to five digits.
		String number = df.format(cate2);
		if(newErrorCode){
		this.cate1 =Integer.parseInt(number.substring(0, 3)) ;
		// This overwrites the full id set just above with its first six digits.
		this.cate2 =Integer.parseInt(number.substring(0, 6)) ;
		this.cate0 =Integer.parseInt(number.substring(6, 7)) ;
		}else{
		this.cate1 =Integer.parseInt(number.substring(0, 3)) ;
		// In the five-digit layout cate2 keeps the unsplit id.
		this.cate2 =formBean.getErrorCateId();
		this.cate0 =Integer.parseInt(number.substring(0, 1));
		}
		if(logger.isDebugEnabled())
			logger.debug(cate0 + " "+ cate1 + "  "  + cate2);
		
		
	
		
	}
	

	/**
	 * @return the errorTypeId
	 */
	public long getErrorTypeId() {
		return errorTypeId;
	}

	/**
	 * @param errorTypeId
	 *            the errorTypeId to set
	 */
	public void setErrorTypeId(long errorTypeId) {
		this.errorTypeId = errorTypeId;
	}

	/**
	 * @return the errorName
	 */
	public String getErrorName() {
		return errorName;
	}

	/**
	 * @param errorName
	 *            the errorName to set
	 */
	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	/**
	 * @return the causeDeal
	 */
	public String getCauseDeal() {
		return causeDeal;
	}

	/**
	 * @param causeDeal
	 *            the causeDeal to set
	 */
	public void setCauseDeal(String causeDeal) {
		this.causeDeal = causeDeal;
	}

	/**
	 * @return the cate0
	 */
	public int getCate0() {
		return cate0;
	}

	/**
	 * @param cate0
	 *            the cate0 to set
	 */
	public void setCate0(int cate0) {
		this.cate0 = cate0;
	}

	/**
	 * @return the cate1
	 */
	public int getCate1() {
		return cate1;
	}

	/**
	 * @param cate1
	 *            the cate1 to set
	 */
	public void setCate1(int cate1) {
		this.cate1 = cate1;
	}

	/**
	 * @return the cate2
	 */
	public int getCate2() {
		return cate2;
	}

	/**
	 * @param cate2
	 *            the cate2 to set
	 */
	public void setCate2(int cate2) {
		this.cate2 = cate2;
	}

	/**
	 * Shows the five-digit split: 1 formats as "00001", so cate0=0 and cate1=0.
	 */
	public static void main(String[] argu) {
		long m = 1L;

		DecimalFormat df = new DecimalFormat("00000");
		
		String number = df.format(m);
		int cate0=Integer.parseInt(number.substring(0, 1)) ;
		int cate1=Integer.parseInt(number.substring(0, 3)) ;//数字字符串截取
		if(logger.isDebugEnabled()){
			logger.debug("number is " + number);
			logger.debug("cate0 is " + cate0);
			logger.debug("cate1 is " + cate1);
		}

	}

}
