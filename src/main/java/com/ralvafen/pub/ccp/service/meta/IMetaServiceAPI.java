package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

/**
 * 此服务提供了静态模型数据访问的接口,此接口服务的对象通过ALTER语句的加载,会将数据固化到CACHE,
 * <br><code>find</code> 方法和包含<code>load</code> 的方法都会根据PO加载逻辑进行正常检索.
 * 
 */
public interface IMetaServiceAPI {

    /**
     * 获得一个实体定义的原始数据，此对象对应的类会在加载信息后被修改
     * @param id 实体的唯一编码,如:test.abc,test.entity
     * @return 实体的描述对象
     */
    @Deprecated
    public EntityMeta getEntityMetaById(String id);
    
    /**
     * 获得一个实体的定义信息，此对象对应的类的信息已经做过扩展
     * @param clazz 实体的唯一编码,如:test.abc,test.entity
     * @return 实体的描述对象
     */
    @Deprecated
    public EntityMeta getEntityMetaByClass(Class<? extends Object> clazz);
    
    /**
     * This is the replacement for the deprecated lookup by Class; it takes a fully qualified class
     * name instead.
     */
    public EntityMeta getEntityMetaByClassSignature(String classSignature);
    
    /**
     * This loads all entity metadata into the cache and returns what was loaded.
     */
    public Collection<? extends EntityMeta> initialize();
}
