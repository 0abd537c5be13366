/*
 * Declares the storage operations for data-model nodes: lookup by id, create, update and remove,
 * root-node queries by model name or model id, child and type-filtered node queries, path and
 * full-name resolution, and upkeep of class properties keyed by class name and field name. Most
 * queries return raw List or Collection, so callers must know what each one holds; only
 * findNodesByName declares its element type.
 */
package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;

import java.util.Collection;
import java.util.List;

/**
 * DAO层接口用于对WcDataModelNode对象进行存取。
 */
public interface WcDataModelNodeDao {
    /**
     * 根据id查找WcDataModelNode对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcDataModelNode 返回的对象。
     */
    public WcDataModelNode findDataModelNodeById(long id);

    public void createDataModelNode(WcDataModelNode node);

    public void updateDataModelNode(WcDataModelNode node);

    public void removeDataModelNode(WcDataModelNode node);

    /**
     * The model-name and model-id overloads differ only by parameter type, so a call with a bare
     * null literal is ambiguous and will not compile; cast it to String or Long.
     */
    public Collection getRootNodes(String modelName);

    public Collection getRootNodes(Long dataModelId);

    public List getAllRootNodes();

    public DtBizFieldType getFieldTypeByNodeId(Long nodeId);

    /**
     * Takes a primitive long, so passing a null Long throws NullPointerException at the call site
     * when it is unboxed, before any implementation runs.
     */
    public List getNodeAllPathIds(long nodeId);

    public String getFullNameOfNode(long nodeId);

    /**
     * Node type is a Long, matching the codes that WcDataModelNodeVO's factories assign.
     */
    public List findNodeByNodeType(Long nodeType, Long dataModelId);

    public List findChildNodesByNodeType(Long nodeType, Long parentNodeId);

    public List getAllRootNodesByModeId(long modeId);

    /**
     * 获取fullName为：dataName + getNodeAllPathIds
     * 
     * @param dataName
     * @return
     */
    public List getAllModelObjectNodeId(String dataName);

    public Collection getObjectInfosOfNodes(Long modelId);

    /**
     * 排序的原则：对于一个节点，首先按是否有子节点排序，如果都有子节点，
     * 再按class name排序（默认顺序），如果都没有子节点，按名称排顺序；
     * 
     * @param nodeId
     * @return
     */
    public List getSortedChildNodes(Long nodeId);

    /**
     * 获取某个模型下所有非叶子节点，一般用来确定所有可以显示子节点的节点
     * 
     * @param modelId
     * @return
     */
    public Collection getNonLeafNodes(Long modelId);

    /**
     * 根据dataModel的name和根节点的name查找出该根节点
     * 
     * @param modelName
     * @param rootNodeName
     * @return
     */
    public WcDataModelNode findRootNodeByName(String modelName,
            String rootNodeName);

    /**
     * 根据dataModelName和name在模型中查找所有名称为name的节点
     * 
     * @param modelName
     * @param name
     * @return
     */
    public List<WcDataModelNode> findNodesByName(String modelName, String name);

    public List getClassByPackage(String packagePath);

    public void saveOrUpdateClassProperty(String className, List properties);

    /**
     * Returns the created node, so callers get the new child from the return value and not from
     * parentNode.
     */
    public WcDataModelNode addNode(WcDataModelNode parentNode, Long nodeType,
            WcDataModel model);

    public boolean isFieldReferenced(String className, String propertyName);

    public void changeFieldLevel(String className, String fieldName,
            String newLevel);

    public void deleteClassProperty(String className, String fieldName);
}
