package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorCate;
import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean shared by the list action and the detail action. It carries the three category ids,
 * the selected type id, and the results.
 */
public class ListFormBean extends GenericForm {

	/**
	 * cateId and cate1Id have setters, but the actions shown never read them.
	 */
	private int cateId;
	/**
	 * typeId is the id used for the detail lookup. It is a long because generated ids are built by
	 * appending digits to the category id.
	 */
	private long typeId;
	private int cate0Id;
	private int cate1Id;
	private int cate2Id;
	/**
	 * error is filled only by the detail action and stays null on the list page.
	 */
	private ErrorType error;
	/**
	 * errors and cates keep whatever array was given to them; they are not copied.
	 */
	private ErrorType[] errors;
	private ErrorCate[] cates;

	public ListFormBean() {
	}

	/**
	 * @return cateId 值
	 */
	public int getCateId() {
		return cateId;
	}

	/**
	 * 设置 cateId 值
	 * 
	 * @param cateId
	 *            cateId 值
	 */
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	/**
	 * @return errors 值
	 */
	public ErrorType[] getErrors() {
		return errors;
	}

	/**
	 * 设置 errors 值
	 * 
	 * @param errors
	 *            errors 值
	 */
	public void setErrors(ErrorType[] errors) {
		this.errors = errors;
	}

	/**
	 * @return cates 值
	 */
	public ErrorCate[] getCates() {
		return cates;
	}

	/**
	 * 设置 cates 值
	 * 
	 * @param cates
	 *            cates 值
	 */
	public void setCates(ErrorCate[] cates) {
		this.cates = cates;
	}

	/**
	 * @return typeId 值
	 */
	public long getTypeId() {
		return typeId;
	}

	/**
	 * 设置 typeId 值
	 * 
	 * @param typeId
	 *            typeId 值
	 */
	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	/**
	 * @return error 值
	 */
	public ErrorType getError() {
		return error;
	}

	/**
	 * @return Returns the cate0Id.
	 */
	public int getCate0Id() {
		return cate0Id;
	}

	/**
	 * @return Returns the cate1Id.
	 */
	public int getCate1Id() {
		return cate1Id;
	}

	/**
	 * @return Returns the cate2Id.
	 */
	public int getCate2Id() {
		return cate2Id;
	}

	/**
	 * 设置 error 值
	 * 
	 * @param error
	 *            error 值
	 */
	public void setError(ErrorType error) {
		this.error = error;
	}

	/**
	 * @param cate0Id
	 *            The cate0Id to set.
	 */
	public void setCate0Id(int cate0Id) {
		this.cate0Id = cate0Id;
	}

	/**
	 * @param cate1Id
	 *            The cate1Id to set.
	 */
	public void setCate1Id(int cate1Id) {
		this.cate1Id = cate1Id;
	}

	/**
	 * @param cate2Id
	 *            The cate2Id to set.
	 */
	public void setCate2Id(int cate2Id) {
		this.cate2Id = cate2Id;
	}

}
