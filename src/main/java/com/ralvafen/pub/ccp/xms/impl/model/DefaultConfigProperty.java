/*
 * Persistent configuration entry identified by a numeric propId, holding a name, a main value and
 * five extra value slots. Identity, equality and hashing all rest on propId alone, so two
 * instances with the same id count as equal whatever their names or values, and two with a null id
 * also count as equal.
 */
package com.ralvafen.pub.ccp.xms.impl.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import com.ralvafen.pub.ccp.xms.model.ConfigProperty;

import java.io.Serializable;

public class DefaultConfigProperty extends EntityImpl implements ConfigProperty {
	private static final long serialVersionUID = -5370638836395423960L;

	// columns START
	private Long propId;

	private String name;

	private String value;

	private String value1;

	private String value2;

	private String value3;

	private String value4;

	private String value5;

	// columns END

	public DefaultConfigProperty() {
	}

	// getters and setters for columns START
	public Long getPropId() {
		return this.propId;
	}

	public void setPropId(Long propId) {
		this.propId = propId;
	}

	/**
	 * Exposes propId as the generic identifier.
	 */
	public Serializable getIdentifier() {
		return getPropId();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue1() {
		return this.value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return this.value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return this.value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getValue4() {
		return this.value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public String getValue5() {
		return this.value5;
	}

	public void setValue5(String value5) {
		this.value5 = value5;
	}

	// getters and setters for columns END

	// concrete methods START
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Prints only the class name, hash code in hex and propId, for example
		// "...DefaultConfigProperty@27a[ propId='5' ]".
		buffer.append(DefaultConfigProperty.class.getName()).append("@").append(Integer.toHexString(hashCode())).append(
				"[ ");

		buffer.append("propId").append("='").append(getPropId()).append("' ");

		buffer.append("]");

		return buffer.toString();
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof DefaultConfigProperty))
			return false;

		DefaultConfigProperty castOther = (DefaultConfigProperty) other;

		// The identity check catches two null ids and the same Long object; otherwise both must be
		// non-null and equal by value.
		return ((this.getPropId() == castOther.getPropId()) || (this
				.getPropId() != null && castOther.getPropId() != null && this
				.getPropId().equals(castOther.getPropId())));
	}

	public int hashCode() {
		int result = 17;

		// Kept consistent with equals: a null id yields 37 * 17 = 629, id 5 yields 629 + 5 = 634.
		result = 37 * result
				+ (getPropId() == null ? 0 : this.getPropId().hashCode());

		return result;
	}
	// concrete methods END

}
