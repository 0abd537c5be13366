/*
 * Adapts an internal metadata business type to the public BizType interface. Each getter forwards
 * to the wrapped instance, and the basic datatype code is translated into the public BasicDataType
 * enum. Equality and hash code depend only on the wrapped object, so two wrappers around equal
 * internal types compare equal and hash alike.
 */
package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.BizType;

public class BizTypeWrapper implements BizType {
	
	private static final long serialVersionUID = -1234161360709812180L;

	/**
	 * Every getter reads this field without a null check, so the wrappers built in this document
	 * always receive a non-null value.
	 */
	private com.ralvafen.pub.ems.metadata.BizType internalBizType;
	
	public BizTypeWrapper(com.ralvafen.pub.ems.metadata.BizType internalBizType) {
		this.internalBizType = internalBizType;
	}

	/**
	 * Compares the internal code against seven known constants in a fixed order and returns the
	 * matching enum value. Any other code falls through to UNKNOWN instead of failing.
	 */
	public BizType.BasicDataType getBasicDatatype() {
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.DATE) {
			return BizType.BasicDataType.DATE;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.DATETIME) {
			return BizType.BasicDataType.DATETIME;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.NUMERIC) {
			return BizType.BasicDataType.NUMERIC;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.CURRENCY) {
			return BizType.BasicDataType.CURRENCY;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.STRING) {
			return BizType.BasicDataType.STRING;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.CLOB) {
			return BizType.BasicDataType.CLOB;
		}
		if(internalBizType.getBasicDatatype() == com.ralvafen.pub.ems.metadata.BizType.BLOB) {
			return BizType.BasicDataType.BLOB;
		}
		return BizType.BasicDataType.UNKNOWN;
	}

	public Long getBizTypeId() {
		return internalBizType.getBizTypeId();
	}

	public String getDescription() {
		return internalBizType.getDescription();
	}
	
	public String getLabel() {
		return internalBizType.getLabel();
	}

	public String getName() {
		return internalBizType.getName();
	}

	/**
	 * The internal accessor is called getPrecisicion and is used here as it stands.
	 */
	public int getPrecision() {
		return internalBizType.getPrecisicion();
	}

	public int getScale() {
		return internalBizType.getScale();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof BizTypeWrapper) {
			BizTypeWrapper another = (BizTypeWrapper)obj;
			return internalBizType.equals(another.internalBizType);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses seed 17 and multiplier 37 over the one field. A null wrapped type hashes to 37 * 17
		// = 629; otherwise the result is 629 plus the wrapped hash.
		int result = 17;

		result = 37 * result + ( internalBizType == null ? 0 : this.internalBizType.hashCode() );
		
		return result;
	}
	
}
