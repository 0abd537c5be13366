package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.designenv.displayitem.DisplayItemVO;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import java.util.List;

/**
 * DisplayItem的服务接口。（DisplayItem管理）
 * 
 */
public interface WcDisplayItemService {
	/**
	 * 新增DisplayItem。
	 * 
	 * @param value
	 *            值对象。
	 * @throws GenericException
	 *             当发生任何不可预期的错误，比如与数据库相关的错误。
	 */
	public WcDisplayItem createDisplayItem(DisplayItemVO value)
			throws GenericException;

	/**
	 * 根据DisplayItem的唯一ID来查询信息的数据对象。
	 * 
	 * @param DisplayItemId
	 *            唯一标识DisplayItem的ID(主键值)。
	 * @return DisplayItem详细数据对象，即
	 *         com.ralvafen.pub.wincony.ui.model中的WcDisplayItem对象。
	 * @throws GenericException
	 *             当发生任何不可预期的错误，比如与数据库相关的错误。
	 */
	public WcDisplayItem findDisplayItemById(long DisplayItemId)
			throws GenericException;

	/**
	 * 根据DisplayItem的唯一ID来删除一个DisplayItem对象。
	 * 
	 * @param DisplayItemId
	 *            唯一标识DisplayItem的ID(主键值)。
	 * @throws GenericException
	 *             当发生任何不可预期的错误，比如数据库出错。
	 * 
	 */
	public void removeDisplayItem(Long DisplayItemId) throws GenericException;

	/**
	 * 更新一个DisplayItem对象。
	 * 
	 * @param value
	 * @throws GenericException
	 */
	public WcDisplayItem updateDisplayItem(DisplayItemVO value)
			throws GenericException;

	/**
	 * 更新一个DisplayItem对象，而不进行验证操作。
	 * 
	 * @param value
	 * @throws GenericException
	 */
	public WcDisplayItem updateDisplayItemNoValidator(DisplayItemVO value)
			throws GenericException;
	/**
	 * 根据组件的ＩＤ和行列号取相应的显示项。
	 * 
	 * @param componentId
	 * @param nodeId
	 * @param sequence
	 * @return
	 * @throws GenericException
	 */
	public WcDisplayItem findDisplayItem(long componentId,int nodeId,int sequence)
			throws GenericException;
	
    /** 归并分割单元格。
     * @param displayItemId
     * @param rowSpan
     * @param colSpan
     * @param cellType
     * @throws GenericException
     */
    public void updateMergeSplitCell(Long displayItemId, Integer rowSpan, Integer colSpan, Integer cellType) throws GenericException;
	
	/**
     * 取得数据类型。
     * @param inputItem
     * @return 类型＋精度＋小数位。
     */
    public String getDataType(WcDisplayItem inputItem) throws GenericException;
    
    /**
     * 取得数据类型（对应于数据字典表中的DT_BIZ_FIELD_TYPE表中的Id）。
     * @param inputItem
     * @return
     * @throws GenericException
     */
    public Long getDataTypeId(WcDisplayItem inputItem)throws GenericException;
	/**
	 * 取得精度。
	 * @param inputItem
	 * @return
	 * @throws GenericException
	 */
    public Integer getPrecisonOfData(WcDisplayItem inputItem) throws GenericException;
	/**
	 *取得小数位。
	 * @param inputItem
	 * @return
	 * @throws GenericException
	 */
    public Integer getScaleOfData(WcDisplayItem inputItem) throws GenericException;
	/**
	 * 按照组件的“ID”和节点的“ID”取得所有的DisplayItem。
	 * @param compId 组件的“ID”。
	 * @param nodeId   节点的“ID”。
	 * @return List对象，每一个对象为DisplayItem对象。
	 * @throws GenericException
	 */
    public List findItemsByCompIdAndNodeId(Long compId, Long nodeId)throws GenericException;
    /**
     * 检验组件项的名字是否被更改了。
     * @param displayItemId
     * @param itemName
     * @return
     * @throws GenericException
     */
    public Boolean isNameChanged(Long displayItemId,String itemName) throws GenericException;
    /**
     * 修改跨列数目的要求。
     * @param displayItemId
     * @param colSpan
     * @return
     * @throws GenericException
     */
    public Integer getColSpanChange(Long displayItemId,Integer colSpan) throws GenericException;
    /**
     * 取得组装整个实例（包括子节点）。
     * @param displayItemId 组件项的id。
     * @return DisplayItem对象。
     * @throws GenericException
     */
    public WcDisplayItem getPopulatedDisplayItem(long displayItemId)throws GenericException;

	/**
	 * 取得此相关条件语中构造的都是象“信息组件列表”中指定的模型树变量的相关的所有代码表数组对象。其属性返回boolean对象。
	 * @param displayItemId 此相关条件语的id。
	 * @return 所有代码表数组对象。其属性返回boolean对象。
	 * @throws GenericException
	 */
    public List getSameSectionCodeTableItems(Long displayItemId)throws GenericException;
	
    /**
	 * 取得此相关条件语中构造的都是象“信息组件列表”中指定的模型树变量的相关的所有日期对象。其属性返回boolean对象。
	 * @param displayItemId 此相关条件语的id。
	 * @return 日期组件的数组。其属性返回boolean对象。
	 * @throws GenericException
	 */
    public List getSameSectionDateItems(Long displayItemId)throws GenericException;
    /**
     * 判断组件项之间的关系（该组件项是否为其它组件项的子节点）。
     * @param displayItemId  组件项的id。
     * @return 该组件项是否为其它组件项的子节点。
     * @throws GenericException
     */
    public Boolean isChildItemOfOthers(Long displayItemId)throws GenericException;
    /**
     * 更新组件项序列对象。
     * @param displayItemId
     * @param newSeq
     */
    public void updateSequence(Long displayItemId,Integer newSeq);
    /**
     * 组装复杂组件项目。
     * @param entityId Long型 ：实体项（Leaf Item）。
     * @param editorId Long型 ：编辑器（Editor）。
     */
    public void associateItems(Long entityId, Long editorId);

}
