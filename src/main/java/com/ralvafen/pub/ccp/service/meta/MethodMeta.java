package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

/**
 * 方法元数据
 * 
 * 
 */
public interface MethodMeta extends MetaElement {

    /**
     * 返回值类型
     * 
     * @return
     */
    public ParameterMeta getReturnType();

    /**
     * 参数列表
     * 
     * @return
     */
    public Collection<ParameterMeta> getParameters();

    /**
     * 通过索引获取参数
     * 
     * @param index
     * @return
     */
    public ParameterMeta getParameter(int index);

    /**
     * 异常列表
     * 
     * @return
     */
    public Collection<String> getExceptions();

    /**
     * 是否是静态方法
     * 
     * @return
     */
    public boolean isStatic();

}
