package com.ralvafen.pub.ccp.service.ems.meta;

import java.io.Serializable;

/**
 * 元数据对象根接口,所有子接口或实现类都强制实现了Serializable接口
 * 
 * 
 */

public interface MetaElement extends Serializable {

    /**
     * 获取实体变量名(JAVA/PLSQL 中合法的变量名)
     * 
     * @return
     */
    public String getName();

    /**
     * 获取扩展属性
     * 
     * @param key
     * @return
     */
    public String getExtAttribute(String key);

    /**
     * 设置扩展属性
     * 
     * @param key
     * @param value
     */
    public void setExtAttribute(String key, String value);

    /**
     * 删除扩展属性
     * 
     * @param key
     */
    public void removeExtAttribute(String key);

}
