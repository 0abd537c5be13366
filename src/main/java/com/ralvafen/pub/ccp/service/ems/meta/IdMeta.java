package com.ralvafen.pub.ccp.service.ems.meta;

/**
 * 实体对象ID的抽象描述, 实体MAPPING信息的ID如GID, 
 * <P>它也可以是实体对象模型用户公开的业务编码,业务动态生成的ID
 * <P>---不会改变的则可以复用此元数据, 如会变化报单编码, 则不能使用此元数据
 * <br/> 
 * <br/> [注意] 此标识只是为了当前动态实体的ID定义,并不是实际可编辑的属性.
 * 
 */
public interface IdMeta extends MetaElement {


}
