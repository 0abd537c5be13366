/*
 * Read-only contract for a business type: an id, name, label, description, precision and scale,
 * plus the BasicDataType it rests on. It is Serializable, like the PropertyMeta objects that refer
 * to it through getBizType.
 */
package com.ralvafen.pub.ccp.service.ems.meta;

import java.io.Serializable;

/**
 * 业务类型是业务平台提出的核心概念，在业务属性的概念上进行了抽象。
 * <br>
 * 一方面业务类型屏蔽了不同数据库平台本身提供的数据类型在开发时对开发者的影响，提高了业务平台的可移植型。
 * <br>
 * 另一方面对业务平台属性进行了业务分类，对类型的有效性进行了检查。提高了业务平台类型的规范。
 * 
 */
public interface BizType extends Serializable
{
    public enum BasicDataType
    {
        DATE, DATETIME, NUMERIC, CURRENCY, STRING, CLOB, BLOB, UNKNOWN
    }

    /**
     * 获取业务类型ID。
     */
    Long getBizTypeId();

    /**
     * 获取业务类型的名字
     */
    String getName();

    /**
     * 获取业务类型的标签
     */
    String getLabel();

    /**
     * 获取业务类型的描述
     */
    String getDescription();

    /**
     * 获取业务类型的精度
     */
    int getPrecision();

    /**
     * 获取业务类型的有效位数
     */
    int getScale();

    /**
     * 获得业务类型的基本类型.
     * @return BasicDataType
     */
    BasicDataType getBasicDatatype();

}
