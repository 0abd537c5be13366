package com.ralvafen.pub.ccp.service.meta;

/**
 * 唯一标识服务,需要保证对于同样的实体在系统动态生命周期内的标识不变,防止因为变化导致系统性问题
 * 
 */
public interface IIdentifierService {
	/**
	 * @param category
	 * @param name
	 * @param type
	 * @return
	 */
	String calcIndentifier(String category, String name, MetaElementType type);

	/**
	 * "e.m:p,L_BENCHMARK"则返回{@link MetaElementType#PROPERTY}
	 * @param identifier
	 * @return
	 */
	MetaElementType getElementType(String identifier);

	/**
	 * "e.m:p,r"则返回e.m
	 * @param identifier
	 * @return
	 */
	String getCategoryIdentifier(String identifier);

	/**
	 * "e.m:p,L_BENCHMARK"则返回e.m:p
	 * @param identifier
	 * @return
	 */
	String getBusinessIdentifier(String identifier);

	/**
	 * This computes the identifier for any Identifiable. EntityMetaAdapter.getIdentifier relies on
	 * it.
	 */
	String calcIndetifier(Identifiable identifiable);
}
