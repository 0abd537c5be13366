package com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue;

/**
 * Data access contract for rows of T_PARA_VALUE keyed by VALUE_ID. Every method may throw; a
 * missing row or a wrong update count is reported as an exception rather than a null or false
 * result.
 */
public interface ParaValueDAO {

	/**
	 * 创建新数据
	 * 
	 * @param pParaValueModel
	 *            ParaValueModel
	 * @throws Exception
	 * @return ParaValuePK
	 */
	public abstract ParaValuePK create(ParaValueModel pParaValueModel)
			throws Exception;

	/**
	 * 保存数据
	 * 
	 * @param pParaValueModel
	 *            ParaValueModel
	 * @throws Exception
	 */
	public abstract void store(ParaValueModel pParaValueModel) throws Exception;

	/**
	 * 根据主键读取数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValueModel
	 */
	public abstract ParaValueModel load(ParaValuePK pParaValuePK)
			throws Exception;

	/**
	 * 删除数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 */
	public abstract void remove(ParaValuePK pParaValuePK) throws Exception;

	/**
	 * 根据主键查找数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValuePK
	 */
	public abstract ParaValuePK findByPrimaryKey(ParaValuePK pParaValuePK)
			throws Exception;

	/**
	 * 根据主键查找数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValueModel
	 */
	public abstract ParaValueModel findModelByPrimaryKey(
			ParaValuePK pParaValuePK) throws Exception;

}
