package com.ralvafen.pub.para;

import com.ralvafen.pub.framework.GenericException;

import java.util.Date;

/**
 * Thin facade over com.ralvafen.foundation.module.para.Para; both overloads delegate there and add no
 * caching or checks of their own.
 */
public class Para {

  /**
   * 获取静态参数值.
   * @param pParaId 参数Id
   * @return 参数值
   * @throws GenericException 发生错误
   */
  public static String getParaValue(long pParaId) throws GenericException {
    // Passing null for organ, dept and date asks for the static value, so this overload and the
    // four-argument one with all nulls return the same result.
    return Para.getParaValue(pParaId, null, null, null);
  }

  /**
   * 获取动态参数值.
   * 当pOrganId,pDeptId,pDate均为null时,处理方式与getParaValue(long)相同.
   * @param pParaId 参数Id
   * @param pOrganId 机构Id
   * @param pDeptId 部门
   * @param pDate 生效日期
   * @return 参数值
   * @throws GenericException 发生错误
   */
  public static String getParaValue(long pParaId, Object pOrganId,
      Object pDeptId, Date pDate) throws GenericException {
    return com.ralvafen.foundation.module.para.Para.getParaValue(pParaId, pOrganId,
        pDeptId, pDate);
  }
}
