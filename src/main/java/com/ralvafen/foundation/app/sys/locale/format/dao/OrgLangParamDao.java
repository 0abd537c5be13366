package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;

import java.util.List;

/**
 * 机构参数设置
 * 
 */

public interface OrgLangParamDao {

	/**
	 * 根据机构语种ID获取该语种的全部配置参数
	 * 
	 * @param orgLangId
	 * @param paramType
	 * @throws Exception
	 */
	public List<OrgLangParamVO> getOrgLangParamList(Long orgLangId,
			int paramType) throws Exception;

	/**
	 * 在T_ORG_LANG_PARAM中增加一条记录
	 * 
	 * @param orgLangParamVO
	 * @throws Exception
	 */
	public void create(OrgLangParamVO orgLangParamVO) throws Exception;

	/**
	 * 根据机构语种参数ID删除该记录
	 * 
	 * @param orgLangParamId
	 * @throws Exception
	 */
	public void delete(Long orgLangParamId) throws Exception;

	/**
	 * 更新一条记录
	 * 
	 * @param orgLangParamVO
	 * @throws Exception
	 */

	public void update(OrgLangParamVO orgLangParamVO) throws Exception;

	/**
	 * 删除该机构的所有参数
	 * 
	 * @param orgId
	 * @throws Exception
	 */
	public void deleteByOrgId(Long orgId) throws Exception;

	/**
	 * 根据机构ID和参数分类，获取该类型参数的特定语种的值
	 * 
	 * @param orgId
	 * @param paramType
	 * @throws Exception
	 */

	public List<OrgLangParamVO> getOrgLangParamListByParamType(Long orgId,
			int paramType) throws Exception;

	/**
	 * 根据机构ID和参数分类，获取该类型参数的所有语种的值
	 * 
	 * @param orgId
	 * @param paramType
	 * @throws Exception
	 */
	public List<OrgLangParamVO> getOrgLangParamListByOrgIdAndParamType(
			Long orgId, int paramType) throws Exception;

	/**
	 * 复制参数(是否有语种)
	 */
	public void copyLangParamWithoutLang(Long regionId, Long orgId)
			throws Exception;

	/**
	 * The counterpart of copyLangParamWithoutLang, for parameters that are tied to a language.
	 */
	public void copyLangParamWithLang(Long regionId, Long orgId)
			throws Exception;

	/**
	 * 根据机构ID、参数代码以及参数分类获取具体的参数信息OrgLangParamVO
	 * 
	 * @param orgId
	 * @param paramCode
	 * @param paramType
	 * @throws Exception
	 */
	public OrgLangParamVO getOrgLangParam(Long orgId, String paramCode,
			int paramType) throws Exception;

	/**
	 * 根据机构ID获取时区根据time_zone的值获取对应的时区值
	 * 
	 * @param orgId
	 * @throws Exception
	 */

	public String getTimeZoneID(Long orgId) throws Exception;

	/**
	 * 根据参数分类获取该分类下的所有参数信息
	 * 
	 * @param paramType
	 * @throws Exception
	 */
	public List<OrgLangParamVO> getParamValues(int paramType) throws Exception;
}
