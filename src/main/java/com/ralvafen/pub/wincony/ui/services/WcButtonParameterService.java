package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.designenv.button.ButtonParamVO;
import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;

/**
 *按钮参数的服务接口。（按钮参数管理）
 * 
 */
public interface WcButtonParameterService {
	/**
	 * 新增按钮参数。
	 * 
	 * @param value
	 *            按钮参数数据值对象。
	 * @throws GenericException
	 * 
	 */
	public WcButtonParameter createButtonParameter(ButtonParamVO value)
			throws GenericException;

	/**
	 * 根据按钮参数的唯一ID来查询按钮参数的数据对象。
	 * 
	 * @param ButtonParameterId
	 *            唯一标识按钮参数的ID(主键值)。
	 * @return 某参数信息的详细数据对象，即
	 *         com.ralvafen.pub.wincony.ui.model中的WcButtonParameter对象。
	 * @throws GenericException
	 */
	public WcButtonParameter findButtonParameterById(long ButtonParameterId)
			throws GenericException;

	
	/**
	 * 根据按钮参数的唯一ID来删除一个按钮参数对象。
	 * 
	 * @param ButtonParameterId
	 *            唯一标识按钮参数的ID(主键值)。
	 * @throws GenericException
	 *             当发生任何不可预期的错误，比如数据库出错。
	 * 
	 */
	public void removeButtonParameter(Long ButtonParameterId)
			throws GenericException;

	
	/**更新一个按钮参数对象。
	 * @param value   按钮参数数据值对象。
	 * @throws GenericException
	 */
	public WcButtonParameter updateButtonParameter(ButtonParamVO value) throws GenericException ;
	
	
	

}
