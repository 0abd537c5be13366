package com.ralvafen.pub.ems.entity;

/**
 * @deprecated Use {@link com.ralvafen.pub.ccp.service.ems.entity.Entity} instead.
 */
@Deprecated
public interface Entity extends com.ralvafen.pub.ccp.service.ems.entity.Entity {

}
