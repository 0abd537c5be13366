package com.ralvafen.pub.ccp.service.ems.meta;

/**
 * 属性元数据,
 * <br>
 * 描述实体对象的属性定义.默认情况下,实体的一个属性对应实体MAPPING中的一个字段. 但可以以一个属性定义跨多个字段或跨表
 * <br>
 * <br>
 * 
 */
public interface PropertyMeta extends MetaElement {

    /**
     * 获取属性的显示标签（用于展示给终端用户）
     * 
     * @return
     */
    public String getLabel();

    /**
     * 设置属性的标签
     * 
     * @param label
     */
    public void setLabel(String label);

    /**
     * 获取属性的描述(用于系统内部构造开发说明)
     * 
     * @return
     */
    public String getDescription();

    /**
     * 设置属性的描述
     * 
     * @param description
     */
    public void setDescription(String description);
    
    /**
     * 获取属性的业务类型
     * 
     * @return
     */
    public BizType getBizType();

    /**
     * 设置属性的业务类型
     * 
     * @param bizType
     */
    public void setBizType(BizType bizType);
      
    /**
     * 获取属性是否必填
     * 
     * @return
     */
    public boolean isRequired();

    /**
     * 设置属性是否必填
     * 
     * @param isRequired
     */
    public void setRequired(boolean isRequired);

}
