package com.ralvafen.pub.ems.generator.hbm.bean;

import java.util.List;

/**
 * The primary key of an entity. A single key has a column, a Java and SQL type and a sequence
 * (unless it is assigned or taken from a foreign entity); a composite key lists its sub-keys.
 */
public class IDHbmBean {

	private String name;
	private String columnName;
	private String sequenceName;
	private String javaType;
	private String sqlType;
	/**
	 * assign and foreign are independent flags. Nothing here stops both from being set at once.
	 */
	private boolean assign;
	private boolean foreign;
	/**
	 * Read together with foreign, but set independently of it.
	 */
	private String foreignEntity;
	/**
	 * When true, the sub-keys are in idList, and each sub-key is itself an IDHbmBean.
	 */
	private boolean compositeId;
	/**
	 * Null until setIdList is called. The list passed in is stored as it is, not copied.
	 */
	private List<IDHbmBean> idList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public boolean isAssign() {
		return assign;
	}

	public void setAssign(boolean assign) {
		this.assign = assign;
	}

	public boolean isForeign() {
		return foreign;
	}

	public void setForeign(boolean foreign) {
		this.foreign = foreign;
	}

	public String getForeignEntity() {
		return foreignEntity;
	}

	public void setForeignEntity(String foreignEntity) {
		this.foreignEntity = foreignEntity;
	}

	public boolean isCompositeId() {
		return compositeId;
	}

	public void setCompositeId(boolean compositeId) {
		this.compositeId = compositeId;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<IDHbmBean> getIdList() {
		return idList;
	}

	public void setIdList(List<IDHbmBean> idList) {
		this.idList = idList;
	}
}
