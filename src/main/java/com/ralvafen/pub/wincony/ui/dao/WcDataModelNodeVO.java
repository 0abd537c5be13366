/*
 * Carries one data-model node as a serializable value, with a set of child VOs so that a whole
 * node tree can be built in memory. The static factories create each node kind by setting
 * className and nodeType; when rootNode is true they assign type 4 in place of the kind's own
 * code, so a root map and a root list differ only by className. Other fields start null, except
 * useInForm, which starts as an empty string, and childNodes, which starts as an empty set.
 */
package com.ralvafen.pub.wincony.ui.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Node types: 1 object, 2 property, 3 list, 4 root, 5 dynamic, 6 map.
 */
public class WcDataModelNodeVO implements Serializable {
    private Long nodeId;
    private String className;
    private String fieldName;
    private String fieldDisplayName;
    private Long nodeType;
    private String declareInClassName;
    private Integer dataScale;
    private Integer dataPrecision;
    private String tableName;
    private String tableColumnName;
    private String dataModelName;
    /**
     * Starts as an empty string, not null, so getUseInForm returns non-null until a caller sets
     * null.
     */
    private String useInForm = "";
    private DtBizFieldTypeVO bizType = null;

    /**
     * The class declares no equals or hashCode, so this set compares children by identity: two VOs
     * with identical fields are both kept. Initial capacity 0 just means the table is allocated on
     * the first add.
     */
    private Set<WcDataModelNodeVO> childNodes = new HashSet<WcDataModelNodeVO>(
            0);

    private String oldName;

    /**
     * With rootNode false the type is 6, so newMapNode(false) yields className java.util.Map and
     * type 6; with true it yields type 4 and the same className.
     */
    public static WcDataModelNodeVO newMapNode(boolean rootNode) {
        WcDataModelNodeVO map = new WcDataModelNodeVO();
        map.setClassName("java.util.Map");
        if (!rootNode) {
            map.setNodeType(6L);
        } else {
            map.setNodeType(4L);
        }
        return map;
    }

    /**
     * With rootNode false the type is 3, and with true it is 4; className is always
     * java.util.List.
     */
    public static WcDataModelNodeVO newListNode(boolean rootNode) {
        WcDataModelNodeVO list = new WcDataModelNodeVO();
        list.setClassName("java.util.List");
        if (!rootNode) {
            list.setNodeType(3L);
        } else {
            list.setNodeType(4L);
        }
        return list;
    }

    /**
     * Same types as the other list factory, but className is taken as given; a null clazz leaves
     * className null.
     */
    public static WcDataModelNodeVO newListNode(boolean rootNode, String clazz) {
        WcDataModelNodeVO list = new WcDataModelNodeVO();
        list.setClassName(clazz);
        if (!rootNode) {
            list.setNodeType(3L);
        } else {
            list.setNodeType(4L);
        }
        return list;
    }

    /**
     * Sets only type 2 and leaves className null; callers fill in field details through the
     * setters.
     */
    public static WcDataModelNodeVO newPropertyNode() {
        WcDataModelNodeVO property = new WcDataModelNodeVO();
        property.setNodeType(2L);
        return property;
    }

    /**
     * With rootNode false the type is 1, and with true it is 4; clazz becomes className.
     */
    public static WcDataModelNodeVO newObjectNode(boolean rootNode, String clazz) {
        WcDataModelNodeVO obj = new WcDataModelNodeVO();
        obj.setClassName(clazz);
        if (!rootNode) {
            obj.setNodeType(1L);
        } else {
            obj.setNodeType(4L);
        }
        return obj;
    }

    /**
     * Sets only type 5 and leaves className null.
     */
    public static WcDataModelNodeVO newDynamicNode() {
        WcDataModelNodeVO map = new WcDataModelNodeVO();
        map.setNodeType(5L);
        return map;
    }

    public Set<WcDataModelNodeVO> getChildNodes() {
        return childNodes;
    }

    /**
     * Stores the given set itself, not a copy, so later changes through either reference are seen
     * by both; passing null makes getChildNodes return null in place of the default empty set.
     */
    public void setChildNodes(Set<WcDataModelNodeVO> childNodes) {
        this.childNodes = childNodes;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDataModelName() {
        return dataModelName;
    }

    public void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    public Integer getDataPrecision() {
        return dataPrecision;
    }

    public void setDataPrecision(Integer dataPrecision) {
        this.dataPrecision = dataPrecision;
    }

    public Integer getDataScale() {
        return dataScale;
    }

    public void setDataScale(Integer dataScale) {
        this.dataScale = dataScale;
    }

    public String getDeclareInClassName() {
        return declareInClassName;
    }

    public void setDeclareInClassName(String declareInClassName) {
        this.declareInClassName = declareInClassName;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public void setFieldDisplayName(String fieldDisplayName) {
        this.fieldDisplayName = fieldDisplayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Long getNodeType() {
        return nodeType;
    }

    public void setNodeType(Long nodeType) {
        this.nodeType = nodeType;
    }

    public String getTableColumnName() {
        return tableColumnName;
    }

    public void setTableColumnName(String tableColumnName) {
        this.tableColumnName = tableColumnName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getUseInForm() {
        return useInForm;
    }

    public void setUseInForm(String useInForm) {
        this.useInForm = useInForm;
    }

    public DtBizFieldTypeVO getBizType() {
        return bizType;
    }

    public void setBizType(DtBizFieldTypeVO bizType) {
        this.bizType = bizType;
    }
}
