package com.ralvafen.pub.ccp.meta.update.model;

/**
 * A business object in an export file; entityId is the identifier of its entity.
 */
public class BOUpdateModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked against the entities of this environment and those in the same file.
	 */
	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
}
