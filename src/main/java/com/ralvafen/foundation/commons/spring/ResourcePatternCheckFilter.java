package com.ralvafen.foundation.commons.spring;

/**
 * Lets a resolver exempt locations from the file naming check; false means skip the check.
 */
public interface ResourcePatternCheckFilter {

  /**
   * 是否进行资源命令规范检查
   * 
   * @param location 资源位置
   * @return 需要检查时返回 true
   */
  public boolean needCheck(String location);

}
