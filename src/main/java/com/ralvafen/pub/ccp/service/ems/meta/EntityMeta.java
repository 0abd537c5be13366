package com.ralvafen.pub.ccp.service.ems.meta;

import java.util.List;

/**
 * 实体对象元数据
 * <br>
 * 实体对象元数据的实例通过检索包含ID元数据抽象的ID属性，以及属性集合来标示这个对象并描述数据和行为的定义
 * <br>
 * 实体元数据和它描述的对象可以是1：1的<br>
 * 也可以是1：多的(例如各个ORM实现的类代理对象-可以有继承关系的多个实体MAPPING到一个对象上)
 * 
 */
public interface EntityMeta extends MetaElement {

    /**
     * 获取实体的唯一标识名, 名字格式: [模块名].[实体名].
     * <P>外部服务以及实体管理的标识均在用使用
     * 
     * @return
     */
    public String getIdentifier();

    /**
     * 获取实体的显示标签
     * 
     * @return
     */
    public String getLabel();

    /**
     * 设置实体的显示标签
     * 
     * @param label
     */
    public void setLabel(String label);

    /**
     * 获取实体的描述
     * 
     * @return
     */
    public String getDescription();

    /**
     * 设置实体的描述
     * 
     * @param description
     */
    public void setDescription(String description);

    /**
     * 设置父实体
     * 
     * @param superEntity
     */
    public void setSuperEntity(EntityMeta superEntity) throws EMSMetaException;

    /**
     * 获取父实体
     * 
     * @return
     */
    public EntityMeta getSuperEntity();

    /**
     * 添加一个声明的ID
     * 
     * @param name
     * @return
     */
    public IdMeta addNewDeclaredId(String name) throws EMSMetaException;

    /**
     * 获取当前实体声明的ID
     * 
     * @return
     */
    public IdMeta getDeclaredId();

    /**
     * 删除当前实体声明的ID
     */
    public void unsetDeclaredId();

    /**
     * 添加一个声明的property
     * 
     * @param name
     * @param bizType
     * @return
     */
    public PropertyMeta addNewDeclaredProperty(String name, BizType bizType) throws EMSMetaException;

    /**
     * 删除一个声明的property
     * 
     * @param propertyName
     */
    public void removeDeclaredProperty(String propertyName);

    /**
     * 返回当前实体声明的属性描述集合
     * 
     * @return 属性描述集合
     */
    public <P extends PropertyMeta> List<P> getDeclaredProperties();

    /**
     * 添加一个声明的关联
     * 
     * @param name
     * @param targetEntity
     * @return
     */
    public RelationMeta addNewDeclaredRelation(String name, EntityMeta targetEntity) throws EMSMetaException;

    /**
     * 删除一个声明的关联
     * 
     * @param relationName
     */
    public void removeDeclaredRelation(String relationName);

    /**
     * 返回当前实体声明的关联集合
     * 
     * @return
     */
    public <R extends RelationMeta> List<R> getDeclaredRelations();

    /**
     * 返回当前实体声明中引用的实体集合
     * 
     * @return
     */
    public <E extends EntityMeta> List<E> getDeclaredReferenceds();

    /**
     * 获取实体的ID(包含从继承实体获得的ID)
     * 
     * @return
     */
    public IdMeta getId();

    /**
     * 获取实体所有的属性(包含从继承实体获得的属性). 此接口的结果可以容易引起性能问题,调用前请充分理解上下文
     * 
     * @return
     */
    public <P extends PropertyMeta> List<P> getProperties();

    /**
     * 获取实体所有的关联(包含从继承实体获得的关联)
     * 
     * @return
     */
    public <R extends RelationMeta> List<R> getRelations();

    /**
     * 获取实体所有引用的实体(包含从继承实体获得的引用)
     * 
     * @return
     */
    public <E extends EntityMeta> List<E> getReferenceds();

}
