package com.ralvafen.pub.ccp.xms.model;

import java.io.Serializable;

/**
 * 认证信息接口，数据传输对象，继承Serializable接口<br>
 */
public interface Identity extends Serializable {

  /**
   * 获取该信息的名称
   * @return 资源名
   */
  public String getName();

  /**
   * 获取资源对象所属的类别
   * @return 类别信息对象
   */
  public Category getCategory();

  /**
   * 获取资源类型
   * @return 资源类型
   */
  public ResourceType getType();

  /**
   * 获取唯一标识ID
   * @return 标识
   */
  public String getId();
}
