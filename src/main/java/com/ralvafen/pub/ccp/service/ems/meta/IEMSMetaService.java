package com.ralvafen.pub.ccp.service.ems.meta;

import java.util.List;

/**
 * EMS模型管理服务, 通过此服务可以查询和更新EMS的模型信息.
 * <P>模型操作要求具备一定的研发技术,如能够理解二级缓存,ORM的作用等.不建议非开发人员操作此服务
 * <P>模型更新的变更会导致MAPPING的变化(默认的MAPPING通过计算生成),导致数据库结构的更新.此过程需要在线升级的技术才能安全完成. <br>
 * <br>
 * <br>
 * 
 */
public interface IEMSMetaService {
	
	/**
	 * 加载一个实体的metadata
	 * @param identifier
	 * @return
	 */
	public EntityMeta getEntity(String identifier);
	
	/**
	 * 列出某个模块下面的实体
	 * @param moduleName
	 * @return
	 */
	public List<EntityMeta> listEntitiesOfModule(String moduleName);

	/**
	 * 新建一个实体
	 * @param name
	 * @param label
	 * @return
	 */
	public EntityMeta newEntityMeta(String name, String label);
	
	/**
	 * 保存或更新一个实体.
	 * <P>如果实体的MAPPING信息为空或者被变更,需要进一步处理实现MAPPING及应用对应的改变
	 * @param entityMeta
	 */
	public void save(EntityMeta entityMeta);
	
	/**
	 * 删除一个实体
	 * <P>如果实体的MAPPING信息为空或者被变更,需要进一步处理实现MAPPING及应用对应的改变
	 * @param entityMeta
	 */
	public void remove(EntityMeta entityMeta);
	
	/**
	 * 删除一个实体
	 * <P>如果实体的MAPPING信息为空或者被变更,需要进一步处理实现MAPPING及应用对应的改变
	 * @param entityIdentifier
	 */
	public void remove(String entityIdentifier);
	
	/* ====================== 业务类型相关操作 ======================*/
	/**
	 * 获取所有可用的业务类型
	 * @return
	 */
	public List<BizType> listBizType();
	
	/**
	 * 根据id获取业务类型
	 * @param bizTypeID
	 * @return
	 */
	public BizType getBizType(Long bizTypeID);

}
