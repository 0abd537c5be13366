package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;

import java.util.List;

/**
 * Service for data models; the NoTrans methods run without starting their own transaction, so they
 * are meant to be called inside one that is already open.
 */
public interface WcDataModelService {
	/** 创建数据模型。
	 * @param value
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public void createDataModel(WcDataModel value) throws GenericException;

	/** 查询数据模型根据其id。
	 * @param id
	 * @return
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public WcDataModel findDataModelById(long id) throws GenericException;

	/** 按数据模型id删除相应的数据模型。
	 * @param dataModelId
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public void removeDataModel(Long dataModelId) throws GenericException;

	/** 更新指定数据模型。
	 * @param value
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public void saveOrUpdateDataModel(WcDataModel value)
			throws GenericException;

	/** 取得所有数据模型。
	 * @return
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public List getAllDataModel() throws GenericException;
	
	/** 不启动事务保存数据模型。
	 * @param value
	 * @return
	 * @throws GenericException
	 */
	public Long saveOrUpdateDataModelNoTrans(WcDataModel value)
	throws GenericException;
	
	/** 按照数据模型的ID，取得所有相关的组件。
	 * @param dataModelId 模型的id。
	 * @return 组件属性以一定次序存放的list对象，对应相关对象为PageSection。
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public List findAllSectionsByDataModelId(long dataModelId)
			throws GenericException;
	/** 按照数据模型的name，取得所有相关的组件。
	 * @param interfaceName 接口路径名字符串
	 * @return List型
	 * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
	 */
	public List findAllSectionsByDataModelName(String interfaceName)
			throws GenericException;
	
    /**
     * 不启动事务删除指定的数据模型。
     * @param interfaceId
     * @throws GenericException
     */
    public void removeDataModelByNameNoTrans(String interfaceId)throws GenericException;
}
