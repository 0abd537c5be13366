package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelVO;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;

import java.util.Collection;
import java.util.List;

/**数据模型树节点操作服务类接口
 * 
 */
public interface WcDataModelNodeService {
    /** 新建一个数据模型树节点对象。
     * @param node
     * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
     */
    public void createDataModelNode(WcDataModelNode node) throws GenericException;

    /** 根据数据模型树节点的唯一ID来查询数据模型树节点的数据对象。
     * @param nodeId 唯一标识数据模型树节点的ID(主键值)。
     * @return 某数据模型树节点的信息（com.ralvafen.pub.wincony.ui.model中的WcDataModelNode）。
     * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。 
     */
    public WcDataModelNode findDataModelNodeById(long nodeId) throws GenericException;

    /** 根据数据模型的名称（及业务变量名称）查询数据模型。
     * 名称（及业务变量名称）的命名规则为：业务类名称（不带包名）+字段名称
     * 比如Customer类有name和date字段，则“业务变量”为Customer.name，Customer.date
     * 特殊注意假如字段类型为用户自定义类,则其路径名为：跟业务类的定义类型有关。
     * 比如Customer类有name和gender字段，gender=GenderType的类型，		
     * 则“业务变量”为Customer.gender和Customer.gender.selectedItem。
     * @param variableName (以数据库变量命名方式的字符串形式)
     * @param interfaceId  数据模型树所属接口Id。
     * @return 某数据模型树节点的信息（com.ralvafen.pub.wincony.ui.model中的WcDataModelNode）。
     * @throws GenericException  当发生任何不可预期的错误，比如数据库出错。 
     */
    public WcDataModelNode findRootNodeByName(String variableName, String interfaceId) 
    										throws GenericException;

    /** 根据数据模型树节点的唯一ID来删除一个数据模型树节点对象。
     * @param nodeId 唯一标识数据模型树节点的ID(主键值)。
     * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。 
     */
    public void removeDataModelNode(Long nodeId) throws GenericException;
    
    /** 更新一个数据模型树节点对象。
     * @param node
     * @throws GenericException 当发生任何不可预期的错误，比如数据库出错。
     */    
    public void updateDataModelNode(WcDataModelNode node)throws GenericException;
	/**
	 * 按照指定“节点Id”取得相应节点在模型中的全路径。
	 * @param nodeId
	 * @return
	 * @throws GenericException
	 */
	public String getFullNameOfNode(long nodeId) throws GenericException;
	/**
	 * 返回指定数据模型的根节点。
	 * @param interfaceId 指定数据模型的id。
	 * @return 返回指定数据模型的根节点的数组Collection。
	 * @throws GenericException
	 */
	public Collection getRootNodes(String interfaceId) throws GenericException;
	
	/**
	 * 返回指定数据模型的根节点。
	 * @param modelId 指定数据模型的id。
	 * @return 返回指定数据模型的根节点的数组Collection。
	 * @throws GenericException
	 */
	public Collection getRootNodes(Long modelId) throws GenericException;
    
    /**	按“节点Id”取相应节点相对于数据模型的根节点。
     * @param nodeId 节点Id。
     * @return 相对于数据模型的根节点。
     * @throws GenericException
     */
    public WcDataModelNode getRootNodeOfNode(long nodeId) throws GenericException;
    /**
	 * 排序取得指定父节点的子节点。
	 * @param parentNodeId 父节点的id。
	 * @return List对象，排序好的子节点(com.ralvafen.pub.wincony.ui.model中的WcDataModelNode对象）。
	 * @throws GenericException
	 */
	public List getSortedChildNodes(Long parentNodeId) throws GenericException;
    /**
	 * 按照“节点Id”取得相应模型树节点的字段类型对象。
	 * @param nodeId 节点Id。
	 * @return DtBizFieldType对象。
	 * @throws GenericException
	 */
	public DtBizFieldType getFieldTypeByNodeId(Long nodeId) throws GenericException;

	/**
	 * 按照指定父节点和“数据模型节点类型”来查询对应的“数据模型树节点”。
	 * @param nodeType 数据模型节点类型。
	 * @param parentNodeId 父节点的id。
	 * @return List型，对应的数据模型树节点。
	 * @throws GenericException
	 */
	public List findNodeByNodeType(Long nodeType, Long parentNodeId)
			throws GenericException;
	/**
	 * 取得指定节点，从树根到此的所有路径Id。
	 * @param id
	 * @return
	 * @throws GenericException
	 */
	public List getNodeAllPathIds(long id) throws GenericException;
    /**
     * 取得所有的根节点。
     * @return
     * @throws GenericException
     */
    public List getAllRootNodes() throws GenericException ;
    
    /**
     * Looks up child nodes of the given parent by node type, like findNodeByNodeType.
     */
    public List findChildNodesByNodeType(Long nodeType, Long parentNodeId)
	throws GenericException;
    
    /**
     * 指定数据模型的所有根节点。
     * @param modelId
     * @return
     * @throws GenericException
     */
    public List getAllRootNodesByModeId(long modelId) throws GenericException;
    /**
     * 取得指定企业数据模型树节点的数组Collection，返回对象为ObjectInfo对象。
     * @param modelId Long型 指定数据模型数据的id。
     * @return 指定企业模型树节点的数组Collection，属性对象为ObjectInfo（企业模型树节点，而不是模型）。
     * @throws GenericException
     */
	public Collection getObjectInfosOfNodes(Long modelId)throws GenericException;
	
    /**
     * 取得所有非叶子节点的列表型节点。
     * @return
     * @throws GenericException
     */
    public Collection getNonLeafNodes(String interfaceId) throws GenericException;
    
    /**
	 * 按照“包名”取得业务接口中相应的所有的JavaBean。
	 * @param packageName
	 * @return
	 * @throws GenericException
	 */
	public List getClassByPackage(String packageName) throws GenericException;
	/**
	 * 按照“业务类名称”保存类的属性信息。
	 * @param className
	 * @param properties
	 * @throws GenericException
	 */
	public void saveOrUpdateClassPropertyNoTrans(String className,List properties)throws GenericException;
	/**
	 * 更新指定的数据模型信息。
	 * @param dataModel
	 */
	public Long saveOrUpdateDataModel(WcDataModelVO dataModel);
	/**
	 * 判断指定的字段是否被使用。
	 * @param className
	 * @param fieldName
	 * @return
	 */
    public boolean isFieldReferenced(String className, String fieldName);
    /**
     * 重新改Field的层次，更新所有的nodeLevel。
     * @param classname
     * @param fieldname
     * @param newlevel
     */
    public void changeFieldLevel(String classname,String fieldname,String newlevel);
    /**
     * Removes the stored property record of one field of a business class.
     */
    public void deleteClassProperty(String className, String fieldName);
    /**
     * 保存或更新节点树。
     * @param nodeTree
     */
	public void saveOrUpdateNodeTree(WcDataModelNodeVO nodeTree);
	/**
	 * 取得字段末端节点的组合树。
	 * @param className
	 * @param fieldName
	 * @return
	 */
	public WcDataModelNodeVO getDataModelNodeTree(String className,String fieldName);
	/**删除指定字段相关的所有树节点。
	 * @param rootId
	 */
	public void removeDataModelNodeTree(Long rootId) throws GenericException;
   
}
