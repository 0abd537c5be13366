/*
 * Write side of entity metadata: register or update an entity, and remove one either by element or
 * by identifier string.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * <p>此接口定义了维护模型元数据必要的接口.对模型的变更可能引起mapping的变化,
 * <p>并且在model的MAPPING数据不为空的情况下必须被重新生成并应用.此过程会引起系统停止服务
 * 
 */
public interface IMetaManagementService {
	void registerEntity(EntityMeta element);
	void updateEntity(EntityMeta element);
	void removeEntity(EntityMeta element);
	void removeEntity(String identifier);
}
