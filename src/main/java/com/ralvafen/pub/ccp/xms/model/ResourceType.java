package com.ralvafen.pub.ccp.xms.model;

/**
 * Description: 扩展资源的类型<br>
 */
public enum ResourceType
{

    /** 扩展服务 */
    SERVICE,

    /** 扩展点 */
    POINT,

    /** 扩展服务实现 */
    IMPL,

    /** 扩展资源类别 */
    CATEGORY,

    /** 扩展资源类别树的根 */
    ROOT;

    public String toString()
    {
        // Lowercases the constant name, so SERVICE prints as "service" and ROOT as "root"; name()
        // still returns the uppercase form.
        return super.toString().toLowerCase();
    }
}
