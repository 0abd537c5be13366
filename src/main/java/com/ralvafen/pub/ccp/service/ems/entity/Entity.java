/*
 * Contract for a serializable persistent record with audit times, actor ids, a version and an
 * identifier.
 */
package com.ralvafen.pub.ccp.service.ems.entity;

import java.io.Serializable;
import java.util.Date;

public interface Entity extends Serializable {
	public Date getInsertTime();

	public Date getUpdateTime();

	public Long getRecorderId();

	public Long getUpdaterId();

	public Serializable getIdentifier();

	public long getVersion();

}
