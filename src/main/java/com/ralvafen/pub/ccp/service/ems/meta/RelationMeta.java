package com.ralvafen.pub.ccp.service.ems.meta;

/**
 * 实体关联关系元数据<br>
 * 描述一个关联关系的类型, 成员与相互关系.<br>
 * <br>
 * <br>
 * 
 */
public interface RelationMeta extends MetaElement {

    /**
     * 关联的类型
     */
    public enum MultiType {
        /**
         * These are the only two multiplicities a relation can declare; the source entity is
         * always the owner side.
         */
        one_to_one, one_to_many
    }

    /**
     * 描述
     * 
     * @return
     */
    public String getDescription();

    /**
     * 设置关联的描述
     * 
     * @param description
     */
    public void setDescription(String description);

    /**
     * 得到关联的的源节点, 关联的定义描述对象,一个关联一定包含1到多个的关联对象
     * <P>
     * 例如 A 实体定义的关联R则称 A实体为关联R的源实体(owner), B实体称R关联的目标实体
     */
    public EntityMeta getSourceEntity();

    /**
     * 得到关联的目标节点, 关联的实体描述对象,一个关联一定包含对多个的关联对象
     * <P>
     * 例如 A 实体定义的关联R则称 A实体为关联R的源实体(owner), B实体称R关联的目标实体
     */
    public EntityMeta getTargetEntity();

    /**
     * 关联的类型
     * 
     * @return
     */
    public MultiType getMultiType();

    /**
     * 设置关联的类型
     * 
     * @param multiType
     */
    public void setMultiType(MultiType multiType);

}
