/*
 * Base for entities, holding the shared audit fields: insert and update times, recorder and
 * updater ids, and a version counter. The class declares no setters, and its fields are protected.
 */
package com.ralvafen.pub.ccp.service.ems.entity.impl;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public abstract class EntityImpl implements Entity {

	private static final long serialVersionUID = -9190031501992459524L;
	protected Date insertTime;
	protected Date updateTime;
	protected Long recorderId;
	protected Long updaterId;
	protected long version;

	public Date getInsertTime() {
		return insertTime;
	}

	public Long getRecorderId() {
		return recorderId;
	}

	public Long getUpdaterId() {
		return updaterId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public long getVersion() {
		return version;
	}

	/**
	 * Default identifier; both subclasses here override it to return their own id.
	 */
	public Serializable getIdentifier() {
		return null;
	}
}
