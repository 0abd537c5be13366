package com.ralvafen.pub.ccp.service.meta;

import com.ralvafen.pub.ccp.service.meta.exception.UnknowElementTypeException;

import java.util.Collection;

/**
 * 此服务提供了静态模型数据访问的接口
 * 
 */
public interface IMetaService extends IdentifierLoadable{
    /**
     * 获得一个实体定义的原始数据，此对象对应的类会在加载信息后被修改
     * @param identifier 实体的唯一编码,如:test.abc,test.entity
     * @return 实体的描述对象
     */
    public BizObjectMeta getBOMetaByIdentifier(String identifier);
    
    /**
     * This returns the entity for an identifier of the form module.entity, for example test.abc.
     */
    public EntityMeta getEntityMetaByIdentifier(String identifier);
    
    /**
     * 获得一个实体的定义信息，此对象对应的类的信息已经做过扩展
     * @param classSignature 实体的唯一编码,如:test.abc,test.entity
     * @return 实体的描述对象
     */
    public EntityMeta getEntityMetaByClassSignature(String classSignature);
    
    /**
     * 获得一个实体定义的原始数据，此对象对应的类会在加载信息后被修改
     * @param moduleName 实体的模块名
     * @param name 实体名
     * @return 实体的描述对象
     */
    public BizObjectMeta getBOMetaByName(String moduleName,String name);
    
   /**
    * 获得一个实体定义的可以操作的数据对象，如setter方法的描述
    * 此对象的setter方法可操作子节点集合，并且不能操作单个属性
    * 此接口的返回结果会根据设计阶段时间而有所变化，默认情况下
    * 返回的EntityMeta信息包含了实体的核心变量属性+装载的可修改的属性
    * @param moduleName
    * @param name
    * @return
    */
   public EntityMeta getEntityMetaByName(String moduleName,String name);
   
   
   /**
    * 获取模块下面的全部BO实体,装载所有的属性信息
    * @param moduleName 模块标识名
    * @return
    */
   public Collection<BizObjectMeta> getBOMetas(String moduleName);
   
   /**
    * 获取模块下面的全部实体,装载所有的属性信息
    * @param moduleName 模块标识名
    * @return
    */
   public Collection<EntityMeta> getEntityMetas(String moduleName);
   
   
   /**
    * This narrows the inherited method to declare UnknowElementTypeException when the identifier's
    * element type cannot be resolved.
    */
   public Identifiable getElementMetaByIdentifier(String identifier)throws UnknowElementTypeException ;
   
   
   
}
