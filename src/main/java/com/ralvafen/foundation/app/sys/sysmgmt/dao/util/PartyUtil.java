package com.ralvafen.foundation.app.sys.sysmgmt.dao.util;

/**
 * Looks up the organisation of a person by their partyId.
 */
public interface PartyUtil {
	/**
	 * 根据人的partyId得到他所属的机构
	 * @param partyId 该人的partyId
	 * @return 该人所属的机构id，字符串类型。
	 */
	 String getOrgan(String partyId);
}
