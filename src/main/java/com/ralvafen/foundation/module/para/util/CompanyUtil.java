package com.ralvafen.foundation.module.para.util;

import java.util.List;

/**
 * Organ lookups, chosen at runtime by DiffTableUtilFactory so another implementation can be
 * configured.
 */
public interface CompanyUtil {
    /**
	 * get all parent organ ids, starting with the given organ id
	 */
    public String[] getAllParentOrgans(String organId);

    /**
	 * get the head organid
	 */
	public String getHeadOrganId(String organId);
	
	/**
	 * 加载机构下用户
	 */
	public List getUserByAccessOrgan(String orgId);
}
